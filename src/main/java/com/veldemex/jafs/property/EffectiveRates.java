package com.veldemex.jafs.property;

import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.core.BonusMath;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The player's effective recovery and depletion rate percentages, as set by the rate property
 * appliers. Rate-driven calculations read their multipliers from here.
 */
public final class EffectiveRates {

    private static final class Rates {
        double recoveryPercent;
        double depletionPercent;
    }

    /**
     * Entries are keyed by player UUID and stay until forget is called; nothing here removes them
     * otherwise.
     */
    private final Map<UUID, Rates> byPlayer = new HashMap<>();

    /**
     * Creates the entry on demand. Only the appliers call this, so reads never add entries for
     * unknown players.
     */
    private Rates rates(EntityPlayerMP player) {
        return byPlayer.computeIfAbsent(player.func_110124_au(), id -> new Rates());
    }

    /** Combined recovery percent for the player (0 when nothing has been applied). */
    public double recoveryPercent(EntityPlayerMP player) {
        // A read does not create an entry; an absent player reports 0.
        Rates rates = byPlayer.get(player.func_110124_au());
        return rates == null ? 0 : rates.recoveryPercent;
    }

    /** Combined depletion percent for the player. */
    public double depletionPercent(EntityPlayerMP player) {
        Rates rates = byPlayer.get(player.func_110124_au());
        return rates == null ? 0 : rates.depletionPercent;
    }

    /** The multiplier applied to recovery. */
    public double recoveryMultiplier(EntityPlayerMP player) {
        return BonusMath.rateMultiplier(recoveryPercent(player));
    }

    /** The multiplier applied to depletion. */
    public double depletionMultiplier(EntityPlayerMP player) {
        return BonusMath.rateMultiplier(depletionPercent(player));
    }

    /** Base depletion rate adjusted by the bonus. */
    public double depletionRate(EntityPlayerMP player, double base) {
        return base * depletionMultiplier(player);
    }

    /** Effective recovery percent-per-second — base rate adjusted by the bonus. */
    public double recoveryRatePercentPerSecond(EntityPlayerMP player, double basePercent) {
        return basePercent * recoveryMultiplier(player);
    }

    /**
     * Drops both percentages at once; the next apply recreates the entry with the other rate at 0.
     */
    public void forget(EntityPlayerMP player) {
        byPlayer.remove(player.func_110124_au());
    }

    /** Applier for the recovery-rate property — the sum is a percentage. */
    public IPropertyApplier recoveryApplier() {
        return new IPropertyApplier() {
            @Override
            public void apply(EntityPlayerMP player, double flatSum, double percentSum) {
                // Only the percent sum is used; the flat sum is ignored for rates.
                rates(player).recoveryPercent = percentSum;
            }
        };
    }

    /** Applier for the depletion-rate property — the sum is a percentage. */
    public IPropertyApplier depletionApplier() {
        return new IPropertyApplier() {
            @Override
            public void apply(EntityPlayerMP player, double flatSum, double percentSum) {
                // Only the percent sum is used; the flat sum is ignored for rates.
                rates(player).depletionPercent = percentSum;
            }
        };
    }
}
