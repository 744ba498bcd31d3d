package com.veldemex.jafs.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pure parsing and validation of raw jafs.cfg values — no Forge types,
 * so it is testable without a game instance.
 */
public final class SettingsValidator {
    private SettingsValidator() {}

    /** Parsed values from the file, not yet range-checked; defaults stand in for the rest. */
    public static final class Raw {
        public int activeFoodLimit = SettingKeys.ACTIVE_FOOD_LIMIT.defaultValue;
        public int eligibilityThreshold = SettingKeys.ELIGIBILITY_THRESHOLD.defaultValue;
        public double baseRecoveryRate = SettingKeys.BASE_RECOVERY_RATE.defaultValue;
        public int recoveryDelay = SettingKeys.RECOVERY_DELAY.defaultValue;
        public double depletionRate = SettingKeys.DEPLETION_RATE.defaultValue;
        public double hungerEffectIncrement = SettingKeys.HUNGER_EFFECT_INCREMENT.defaultValue;
        public boolean keepFoodsOnDeath = SettingKeys.KEEP_FOODS_ON_DEATH.defaultValue;
        public boolean inhibitedBlocksRecovery = SettingKeys.INHIBITED_BLOCKS_RECOVERY.defaultValue;
        public boolean diagnosticMode = SettingKeys.DIAGNOSTIC_MODE.defaultValue;
    }

    /** Outcome of parsing: the settings plus the lines that were not valid. */
    public static final class Parsed {
        public final Raw raw;
        /** Malformed raw values (key, reason) — these make the file fall back. */
        public final List<String> malformed;

        Parsed(Raw raw, List<String> malformed) {
            this.raw = raw;
            this.malformed = malformed;
        }
    }

    /**
     * Parse raw text values. An absent key keeps its default; an unparseable
     * value is recorded in {@link Parsed#malformed} and keeps its default.
     * Out-of-range numbers still parse here — they are reported and
     * normalized by {@link #validate}.
     */
    public static Parsed parse(Map<String, String> values) {
        // The order of the calls sets the order of the malformed list. The reload summary shows
        // only its first entry.
        List<String> malformed = new ArrayList<String>();
        Raw raw = new Raw();
        raw.activeFoodLimit = parseInt(values, SettingKeys.ACTIVE_FOOD_LIMIT, malformed);
        raw.eligibilityThreshold = parseInt(values, SettingKeys.ELIGIBILITY_THRESHOLD, malformed);
        raw.baseRecoveryRate = parseDouble(values, SettingKeys.BASE_RECOVERY_RATE, malformed);
        raw.recoveryDelay = parseInt(values, SettingKeys.RECOVERY_DELAY, malformed);
        raw.depletionRate = parseDouble(values, SettingKeys.DEPLETION_RATE, malformed);
        raw.hungerEffectIncrement = parseDouble(values, SettingKeys.HUNGER_EFFECT_INCREMENT, malformed);
        raw.keepFoodsOnDeath = parseBoolean(values, SettingKeys.KEEP_FOODS_ON_DEATH, malformed);
        raw.inhibitedBlocksRecovery = parseBoolean(values, SettingKeys.INHIBITED_BLOCKS_RECOVERY, malformed);
        raw.diagnosticMode = parseBoolean(values, SettingKeys.DIAGNOSTIC_MODE, malformed);
        return new Parsed(raw, malformed);
    }

    private static int parseInt(Map<String, String> values, SettingKeys.IntKey key, List<String> malformed) {
        String text = values.get(key.name);
        // GameplayConfig.read always supplies every key; a null here only occurs when parse() is
        // called with a partial map.
        if (text == null) return key.defaultValue;
        try {
            // Trimmed, so " 5 " parses. "5.0" is malformed, not truncated.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            malformed.add(key.name + " = '" + text + "' is not a whole number");
            return key.defaultValue;
        }
    }

    private static double parseDouble(Map<String, String> values, SettingKeys.DoubleKey key, List<String> malformed) {
        String text = values.get(key.name);
        if (text == null) return key.defaultValue;
        try {
            // Accepts forms such as "1e2" (100.0) as well as "NaN" and "Infinity", which are
            // rejected below.
            double value = Double.parseDouble(text.trim());
            // NaN and Infinity parse but poison every calculation downstream.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                // Caught just below, so NaN and Infinity get the same "not a number" message as
                // unparseable text.
                throw new NumberFormatException();
            }
            return value;
        } catch (NumberFormatException e) {
            malformed.add(key.name + " = '" + text + "' is not a number");
            return key.defaultValue;
        }
    }

    private static boolean parseBoolean(Map<String, String> values, SettingKeys.BoolKey key, List<String> malformed) {
        String text = values.get(key.name);
        if (text == null) return key.defaultValue;
        // Locale.ROOT keeps case folding independent of the default locale. "TRUE" is accepted;
        // "yes" and "1" are malformed.
        String lower = text.trim().toLowerCase(Locale.ROOT);
        if ("true".equals(lower)) return true;
        if ("false".equals(lower)) return false;
        malformed.add(key.name + " = '" + text + "' is not true or false");
        return key.defaultValue;
    }

    /**
     * Validate raw values into usable settings. Out-of-range values fall
     * back to the default and are recorded. Only range problems are
     * recorded here; malformed text lines come from {@link #parse}.
     */
    public static GameplaySettings validate(Raw raw, long revision) {
        // Only numbers are range-checked. The booleans pass straight through from Raw.
        List<String> problems = new ArrayList<String>();

        int activeFoodLimit = checkInt(SettingKeys.ACTIVE_FOOD_LIMIT, raw.activeFoodLimit, problems);
        int eligibilityThreshold = checkInt(SettingKeys.ELIGIBILITY_THRESHOLD, raw.eligibilityThreshold, problems);
        double baseRecoveryRate = checkDouble(SettingKeys.BASE_RECOVERY_RATE, raw.baseRecoveryRate, problems);
        int recoveryDelay = checkInt(SettingKeys.RECOVERY_DELAY, raw.recoveryDelay, problems);
        double depletionRate = checkDouble(SettingKeys.DEPLETION_RATE, raw.depletionRate, problems);
        double hungerEffectIncrement = checkDouble(SettingKeys.HUNGER_EFFECT_INCREMENT, raw.hungerEffectIncrement, problems);

        // The problems list is not touched again, which the snapshot's unmodifiable view relies
        // on.
        return new GameplaySettings(
            activeFoodLimit, eligibilityThreshold, baseRecoveryRate, recoveryDelay,
            depletionRate, hungerEffectIncrement, raw.keepFoodsOnDeath, raw.inhibitedBlocksRecovery,
            raw.diagnosticMode, problems, revision);
    }

    private static int checkInt(SettingKeys.IntKey key, int value, List<String> problems) {
        if (key.inRange(value)) return value;
        // For example: "activeFoodLimit = 20 is outside 1..12; using the default 3".
        problems.add(key.name + " = " + value + " is outside " + key.min + ".." + key.max
            + "; using the default " + key.defaultValue);
        return key.defaultValue;
    }

    private static double checkDouble(SettingKeys.DoubleKey key, double value, List<String> problems) {
        // A NaN placed directly into a Raw is treated as out of range and replaced by the default.
        if (Double.isNaN(value) || !key.inRange(value)) {
            problems.add(key.name + " = " + value + " is outside " + key.min + ".." + key.max
                + "; using the default " + key.defaultValue);
            return key.defaultValue;
        }
        return value;
    }
}
