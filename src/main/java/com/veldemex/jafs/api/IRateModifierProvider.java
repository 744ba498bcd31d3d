package com.veldemex.jafs.api;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Supplies external percentages for the recovery and depletion rates.
 */
public interface IRateModifierProvider {

    /** Percentage applied to the recovery rate. 100 is nominal. */
    double recoveryRatePercent(EntityPlayerMP player);

    /** Percentage applied to the depletion rate. 100 is nominal. */
    double depletionRatePercent(EntityPlayerMP player);
}
