package com.veldemex.jafs.api;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Applies an aggregated property to its consuming mod.
 */
public interface IPropertyApplier {

    /**
     * Write the aggregated totals into the consumer.
     *
     * @param flat    summed flat totals
     * @param percent summed percent totals
     */
    void apply(EntityPlayerMP player, double flat, double percent);
}
