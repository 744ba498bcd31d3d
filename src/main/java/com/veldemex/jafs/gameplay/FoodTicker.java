package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.config.GameplaySettings;
import com.veldemex.jafs.core.BonusMath;
import com.veldemex.jafs.property.EffectiveRates;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;

/**
 * Drives the passive advance of a player's state each tick: gameplay
 * timers, recovery, and sync bookkeeping.
 */
public final class FoodTicker {

    private final ActiveFoodService service;
    private final SyncService sync;
    private final EffectiveRates rates;
    private final RecoveryService recovery;

    public FoodTicker(ActiveFoodService service, SyncService sync, EffectiveRates rates, RecoveryService recovery) {
        this.service = service;
        this.sync = sync;
        this.rates = rates;
        this.recovery = recovery;
    }

    /**
     * The depletion rate a player would have with no property bonuses
     * applied: the configured base rate, adjusted by the active Hunger
     * effect level. The property rate chain starts from this.
     */
    public static double baseDepletionRate(EntityPlayerMP player) {
        GameplaySettings settings = GameplayConfig.current();
        return BonusMath.baseDepletionRate(settings.depletionRate(),
                hungerLevel(player), settings.hungerEffectIncrement());
    }

    /** The Hunger effect's level counting from one, zero without the effect. */
    public static int hungerLevel(EntityPlayerMP player) {
        // The amplifier counts from zero, so amplifier 1 is level 2.
        PotionEffect effect = player.func_70660_b(MobEffects.field_76438_s);
        return effect == null ? 0 : effect.func_76458_c() + 1;
    }

    /** What timers actually drain at for this player right now. */
    public double effectiveRate(EntityPlayerMP player) {
        // The property chain starts from the base rate, which already includes Hunger.
        return rates.depletionRate(player, baseDepletionRate(player));
    }

    public void tick(EntityPlayerMP player) {
        // No depletion while spectating: the effective rate is zero, so
        // timers do not advance.
        double rate = player.func_175149_v() ? 0.0 : effectiveRate(player);
        // Timers advance before recovery and sync, so both see this tick's expirations. Sync also
        // gets the rate, which is zero while spectating.
        service.tick(player, rate);
        recovery.tick(player);
        sync.tick(player, rate);
    }
}
