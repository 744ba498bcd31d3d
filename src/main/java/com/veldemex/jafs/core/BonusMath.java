package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertyOperation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pure arithmetic for bonus and depletion calculations, with no dependency
 * on game or config objects.
 */
public final class BonusMath {

    private BonusMath() {
    }

    /**
     * The summed contributions for one property. The flat part is added to
     * the base value first; the percent part then scales the total.
     */
    public static final class Combined {

        public static final Combined ZERO = new Combined(0, 0, 0);

        private final double flat;
        private final double percent;
        private final int contributions;

        public Combined(double flat, double percent, int contributions) {
            this.flat = flat;
            this.percent = percent;
            this.contributions = contributions;
        }

        /** Sum of the flat amounts. */
        public double flat() {
            return flat;
        }

        /** Sum of the percent amounts. */
        public double percent() {
            return percent;
        }

        /** How many modifiers contributed. */
        public int contributions() {
            return contributions;
        }

        public boolean isZero() {
            return flat == 0 && percent == 0;
        }

        /** Apply to a base value: {@code (base + flat) * (1 + percent/100)}. */
        public double apply(double base) {
            return (base + flat) * (1.0D + percent / 100.0D);
        }

        public Combined plus(Combined other) {
            return new Combined(flat + other.flat, percent + other.percent, contributions + other.contributions);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Combined && ((Combined) o).flat == flat && ((Combined) o).percent == percent;
        }

        @Override
        public int hashCode() {
            return Double.hashCode(flat) * 31 + Double.hashCode(percent);
        }

        @Override
        public String toString() {
            return "flat=" + flat + " percent=" + percent + " from=" + contributions;
        }
    }

    /**
     * Combine the modifiers into one value per property. Every modifier adds
     * to its property's total; their order does not matter.
     */
    public static Map<String, Combined> combine(List<Modifier> modifiers) {
        Map<String, Combined> result = new LinkedHashMap<>();
        for (Modifier modifier : modifiers) {
            Combined current = result.get(modifier.propertyId());
            if (current == null) {
                current = Combined.ZERO;
            }
            Combined added = modifier.operation() == PropertyOperation.FLAT
                    ? new Combined(modifier.amount(), 0, 1)
                    : new Combined(0, modifier.amount(), 1);
            result.put(modifier.propertyId(), current.plus(added));
        }
        return result;
    }

    /**
     * The depletion rate before bonuses: the configured rate plus
     * {@code increment} for every hunger level above 0, never below zero.
     */
    public static double baseDepletionRate(double configRate, int hungerLevel, double increment) {
        double base = configRate + Math.max(0, hungerLevel) * increment;
        return base < 0 ? 0 : base;
    }

    /** The rate factor for a percent bonus, never below zero. */
    public static double rateMultiplier(double percent) {
        double multiplier = 1.0D + percent / 100.0D;
        return multiplier < 0 ? 0 : multiplier;
    }

    /** The current health, capped at the maximum. */
    public static float cappedHealth(float current, float maximum) {
        return current > maximum ? maximum : current;
    }
}
