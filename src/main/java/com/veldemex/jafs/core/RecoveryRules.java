package com.veldemex.jafs.core;

/**
 * Delayed regeneration timing. Whole-second delays convert to game ticks
 * at 20 per second.
 */
public final class RecoveryRules {

    /**
     * Shared by delayTicks and healPerTick for seconds-to-ticks conversion.
     */
    public static final int TICKS_PER_SECOND = 20;
    /** Missing health at or below this counts as full. */
    public static final double FULL_EPSILON = 0.001;

    public enum Status {
        HEALING("healing"),
        DELAY("delay"),
        FULL("full"),
        SPECTATOR("spectator"),
        INHIBITED("Inhibited"),
        ZERO_RATE("rate zero");

        private final String label;

        Status(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /** The decision for one game tick. */
    public static final class Step {

        /** Ticks left to wait after this one (the next delayTicks value). */
        public final int delayTicks;
        /** Healing to apply this tick (0 when not healing). */
        public final float heal;
        public final Status status;
        /** The surviving fractional carry. */
        public final double carry;

        Step(int delayTicks, float heal, Status status, double carry) {
            this.delayTicks = delayTicks;
            this.heal = heal;
            this.status = status;
            this.carry = carry;
        }
    }

    private RecoveryRules() {}

    /** Seconds to ticks; a negative input means no wait. */
    public static int delayTicks(int delaySeconds) {
        // Example: 3 seconds give 60 ticks; -2 seconds give 0.
        return Math.max(0, delaySeconds) * TICKS_PER_SECOND;
    }

    /**
     * Continuous healing rate per game tick: the base percent of max
     * health per second, scaled by the multiplier. Non-positive inputs
     * give zero.
     */
    public static double healPerTick(double basePercent, double multiplier,
            double maxHealth) {
        if (basePercent <= 0 || multiplier <= 0 || maxHealth <= 0) {
            return 0;
        }
        // Example: 5 percent, multiplier 2 and max health 20 give 0.1 health per tick, 2 per
        // second.
        return (basePercent / 100.0) * multiplier * maxHealth / TICKS_PER_SECOND;
    }

    /**
     * Whether a damage instance counts as received damage: anything that
     * lowered the absorption buffer, or that reached health after it.
     *
     * @param amountAfterAbsorption the health damage that landed
     * @param absorptionBefore      the absorption buffer before the hit
     * @param absorptionAfter       the absorption buffer left standing
     */
    public static boolean damageCounts(float amountAfterAbsorption,
            float absorptionBefore, float absorptionAfter) {
        // Clamped at zero so an absorption gain during the hit cannot cancel health damage.
        float soaked = Math.max(0.0F, absorptionBefore - absorptionAfter);
        return amountAfterAbsorption + soaked > 0.0F;
    }

    /**
     * One tick of recovery timing. Spectators keep their delay and carry;
     * otherwise the delay counts down first, and carry is dropped while
     * waiting, blocked, full or at zero rate.
     *
     * @param delayTicks  ticks remaining before recovery may start
     * @param spectator   spectators do not recover
     * @param blocked     whether recovery is currently blocked
     * @param perTickHeal continuous rate per tick
     * @param carry       fraction carried from previous ticks
     */
    public static Step step(int delayTicks, double health, double maxHealth,
            boolean spectator, boolean blocked, double perTickHeal, double carry) {
        // Spectators are checked first, so their delay and carry pass through unchanged.
        if (spectator) {
            return new Step(delayTicks, 0F, Status.SPECTATOR, carry);
        }
        // The delay counts down even while blocked or full, and the carry is dropped.
        if (delayTicks > 0) {
            return new Step(delayTicks - 1, 0F, Status.DELAY, 0);
        }
        if (blocked) {
            return new Step(0, 0F, Status.INHIBITED, 0);
        }
        double room = maxHealth - health;
        // A room within epsilon counts as full, so float residue near max health does not keep the
        // status at healing.
        if (room <= FULL_EPSILON) {
            return new Step(0, 0F, Status.FULL, 0);
        }
        if (perTickHeal <= 0) {
            return new Step(0, 0F, Status.ZERO_RATE, 0);
        }
        double pending = carry + perTickHeal;
        // Heal is capped at missing health. Once pending reaches the room, the carry is cleared,
        // so nothing is banked past full.
        float heal = (float) Math.min(pending, room);
        // Otherwise the whole pending amount is healed, and the rest keeps only what the float
        // cast lost.
        double rest = pending >= room ? 0 : pending - heal;
        return new Step(0, heal, Status.HEALING, rest);
    }
}
