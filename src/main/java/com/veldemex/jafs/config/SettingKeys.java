/*
 * Lists each jafs.cfg setting once, as an integer, real-number or flag key holding its file name,
 * default and player-facing comment, plus inclusive bounds for the numbers. GameplayConfig reads
 * each key by category and name and adds the range and default to the comment written into the
 * file. SettingsValidator looks up the same names, then checks numbers with inRange and swaps any
 * out-of-range value for the default. Adding a setting means a new key here and matching lines in
 * both of those classes.
 */
package com.veldemex.jafs.config;

/**
 * The fixed catalog of gameplay settings.
 *
 * One file, two setting groups: gameplay behavior and diagnostic logging.
 * Every key carries explicit allowed values, a default, and an in-file
 * comment, so the file teaches players without drifting from these keys.
 */
public final class SettingKeys {
    private SettingKeys() {}

    /**
     * Every key except DIAGNOSTIC_MODE is read from this category.
     */
    public static final String CATEGORY_GAMEPLAY = "gameplay";
    /**
     * GameplayConfig gathers values from both categories into one map keyed by name alone, so
     * names must be unique across categories or one value overwrites the other.
     */
    public static final String CATEGORY_DIAGNOSTICS = "diagnostics";

    /** Integer setting with explicit bounds, default and comment. */
    public static final class IntKey {
        /**
         * Used both as the property name in the file and as the lookup key in
         * SettingsValidator.parse.
         */
        public final String name;
        public final int defaultValue;
        public final int min;
        public final int max;
        public final String comment;

        /**
         * Package-private, so new keys can only be declared in this package.
         */
        IntKey(String name, int defaultValue, int min, int max, String comment) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        /**
         * Inclusive at both ends: for ACTIVE_FOOD_LIMIT, 12 passes, while 13 fails and checkInt
         * falls back to 3.
         */
        public boolean inRange(int value) {
            return value >= min && value <= max;
        }
    }

    /** Real-number setting with explicit bounds, default and comment. */
    public static final class DoubleKey {
        public final String name;
        public final double defaultValue;
        public final double min;
        public final double max;
        public final String comment;

        DoubleKey(String name, double defaultValue, double min, double max, String comment) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        /**
         * Inclusive; NaN fails both comparisons and so returns false, and parse already rejects
         * NaN and Infinity as malformed.
         */
        public boolean inRange(double value) {
            return value >= min && value <= max;
        }
    }

    /** Flag setting with its default and comment. */
    public static final class BoolKey {
        /**
         * Flags have no range check; parse accepts only true or false, trimmed and in any case.
         */
        public final String name;
        public final boolean defaultValue;
        public final String comment;

        BoolKey(String name, boolean defaultValue, String comment) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }
    }

    // --- gameplay behavior ---

    public static final IntKey ACTIVE_FOOD_LIMIT = new IntKey(
        "activeFoodLimit", 3, 1, 12,
        "Maximum simultaneous active foods per player."
    );

    /**
     * Range 1..100 with default 50; 0 is rejected and replaced by 50.
     */
    public static final IntKey ELIGIBILITY_THRESHOLD = new IntKey(
        "eligibilityThreshold", 50, 1, 100,
        "An active food can be refreshed or replaced when its remaining duration is "
            + "strictly below this percent of its full duration."
    );

    public static final DoubleKey BASE_RECOVERY_RATE = new DoubleKey(
        "baseRecoveryRate", 5.0, 0.0, 100.0,
        "Health restored per second once recovery is active, as a percent of maximum health."
    );

    /**
     * Range 0..300 with default 10; 0 is accepted.
     */
    public static final IntKey RECOVERY_DELAY = new IntKey(
        "recoveryDelay", 10, 0, 300,
        "Damage-free seconds before recovery starts."
    );

    // --- timers and optional compatibility ---

    public static final DoubleKey DEPLETION_RATE = new DoubleKey(
        "depletionRate", 1.0, 0.0, 10.0,
        "Speed multiplier of active-food timers. 0 pauses natural depletion."
    );

    public static final DoubleKey HUNGER_EFFECT_INCREMENT = new DoubleKey(
        "hungerEffectIncrement", 0.5, 0.0, 10.0,
        "Added to the depletion rate for each level of the Hunger effect."
    );

    /**
     * Text such as yes or 1 is malformed, and on reload this keeps every previous setting.
     */
    public static final BoolKey KEEP_FOODS_ON_DEATH = new BoolKey(
        "keepFoodsOnDeath", false,
        "Whether active foods survive death."
    );

    /**
     * Default true; validate copies this flag through unchanged.
     */
    public static final BoolKey INHIBITED_BLOCKS_RECOVERY = new BoolKey(
        "inhibitedBlocksRecovery", true,
        "Block recovery while the Inhibited effect is active. Does nothing when Inhibited is not installed."
    );

    // --- diagnostics ---

    public static final BoolKey DIAGNOSTIC_MODE = new BoolKey(
        "diagnosticMode", false,
        "Log one line per JAFS decision (meals, timers, recovery, payments, reloads). Off by default."
    );
}
