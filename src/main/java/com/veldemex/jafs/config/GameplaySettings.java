/*
 * Holds an immutable snapshot of the nine gameplay values, the range problems found while building
 * it, and its revision number. Only SettingsValidator.validate, which swaps each out-of-range
 * number for its default, and defaults() create one. GameplayConfig keeps one snapshot in a
 * volatile field and replaces it whole on apply, so a reader sees every value from the same
 * revision.
 */
package com.veldemex.jafs.config;

import java.util.Collections;
import java.util.List;

/**
 * The immutable value-typed snapshot the mechanics read their settings from.
 *
 * A snapshot is built completely — loaded or defaulted — and only then
 * published, so ticks always see one consistent revision and never a
 * partially written one.
 */
public final class GameplaySettings {
    private final int activeFoodLimit;
    /**
     * A percent; a validated snapshot holds 1..100, and 50 when defaulted.
     */
    private final int eligibilityThresholdPercent;
    /**
     * Percent of maximum health per second; 0 is allowed by the key's bounds.
     */
    private final double baseRecoveryRatePercent;
    private final int recoveryDelaySeconds;
    /**
     * Timer speed multiplier in 0..10; 0 is an accepted value, not a missing one.
     */
    private final double depletionRate;
    private final double hungerEffectIncrement;
    private final boolean keepFoodsOnDeath;
    private final boolean inhibitedBlocksRecovery;
    private final boolean diagnosticMode;

    /**
     * Only range problems from validate land here; malformed text is reported through
     * GameplayConfig.Candidate instead.
     */
    private final List<String> problems;
    /**
     * Defaults carry 0; GameplayConfig.read asks for the last applied revision plus one, so the
     * first loaded file becomes revision 1.
     */
    private final long revision;

    /** Built by {@link SettingsValidator} or {@link #defaults()}, which keep the values in range. */
    GameplaySettings(int activeFoodLimit,
                     int eligibilityThresholdPercent,
                     double baseRecoveryRatePercent,
                     int recoveryDelaySeconds,
                     double depletionRate,
                     double hungerEffectIncrement,
                     boolean keepFoodsOnDeath,
                     boolean inhibitedBlocksRecovery,
                     boolean diagnosticMode,
                     List<String> problems,
                     long revision) {
        this.activeFoodLimit = activeFoodLimit;
        this.eligibilityThresholdPercent = eligibilityThresholdPercent;
        this.baseRecoveryRatePercent = baseRecoveryRatePercent;
        this.recoveryDelaySeconds = recoveryDelaySeconds;
        this.depletionRate = depletionRate;
        this.hungerEffectIncrement = hungerEffectIncrement;
        this.keepFoodsOnDeath = keepFoodsOnDeath;
        this.inhibitedBlocksRecovery = inhibitedBlocksRecovery;
        this.diagnosticMode = diagnosticMode;
        // This wraps the caller's list as a read-only view rather than copying it; validate builds
        // a fresh list for each call and keeps no reference to it.
        this.problems = Collections.unmodifiableList(problems);
        this.revision = revision;
    }

    /**
     * This is the first value of GameplayConfig.current, seen before load applies the file: every
     * key's default, no problems and revision 0.
     */
    public static GameplaySettings defaults() {
        return new GameplaySettings(
            SettingKeys.ACTIVE_FOOD_LIMIT.defaultValue,
            SettingKeys.ELIGIBILITY_THRESHOLD.defaultValue,
            SettingKeys.BASE_RECOVERY_RATE.defaultValue,
            SettingKeys.RECOVERY_DELAY.defaultValue,
            SettingKeys.DEPLETION_RATE.defaultValue,
            SettingKeys.HUNGER_EFFECT_INCREMENT.defaultValue,
            SettingKeys.KEEP_FOODS_ON_DEATH.defaultValue,
            SettingKeys.INHIBITED_BLOCKS_RECOVERY.defaultValue,
            SettingKeys.DIAGNOSTIC_MODE.defaultValue,
            Collections.<String>emptyList(), 0L);
    }

    public int activeFoodLimit() { return activeFoodLimit; }
    public int eligibilityThresholdPercent() { return eligibilityThresholdPercent; }
    public double baseRecoveryRatePercent() { return baseRecoveryRatePercent; }
    public int recoveryDelaySeconds() { return recoveryDelaySeconds; }
    public double depletionRate() { return depletionRate; }
    public double hungerEffectIncrement() { return hungerEffectIncrement; }
    public boolean keepFoodsOnDeath() { return keepFoodsOnDeath; }
    public boolean inhibitedBlocksRecovery() { return inhibitedBlocksRecovery; }
    public boolean diagnosticMode() { return diagnosticMode; }

    /** Human-readable problems recorded when this snapshot was built. */
    public List<String> problems() { return problems; }
    /** Revision of this snapshot; reload diagnostics report it. */
    public long revision() { return revision; }
}
