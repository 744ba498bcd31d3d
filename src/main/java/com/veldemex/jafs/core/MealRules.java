package com.veldemex.jafs.core;

import java.util.List;

/**
 * The per-eat slot decision for one finished consumption.
 *
 * <p>If the same definition already has a slot it is refreshed only when
 * that slot has fallen below the configured fraction of its full
 * duration. A new definition opens a fresh slot while the active-food
 * limit allows it; at the limit, only slots below the fraction may be
 * replaced, and among those the one with the least time left is.</p>
 *
 * <p>The decision is read-only over the slot list: applying it (refresh,
 * append, or replace one index) is the caller's job.</p>
 */
public final class MealRules {

    private MealRules() {}

    public enum Kind {
        NEW_SLOT, REFRESH, REPLACE, REFUSE_INELIGIBLE, REFUSE_NO_SLOT
    }

    public static final class Outcome {

        private final Kind kind;
        private final int slot;

        private Outcome(Kind kind, int slot) {
            this.kind = kind;
            this.slot = slot;
        }

        public Kind kind() {
            return kind;
        }

        /** The slot index to append (NEW_SLOT), modify (REFRESH/REPLACE)
         *  or that refused (REFUSE_INELIGIBLE); -1 for REFUSE_NO_SLOT. */
        public int slot() {
            return slot;
        }

        public boolean accepted() {
            return kind == Kind.NEW_SLOT || kind == Kind.REFRESH || kind == Kind.REPLACE;
        }

        @Override
        public String toString() {
            return slot >= 0 ? kind + "[" + slot + "]" : kind.toString();
        }
    }

    /** True when a slot's remaining time is below {@code thresholdPercent}
     *  of its full duration; computed in long arithmetic. */
    public static boolean isEligible(FoodSlot slot, int thresholdPercent) {
        // The comparison is strict: 300 of 1200 ticks at 25 percent gives 30000 < 30000, which is
        // false. Long math keeps remaining × 100 from overflowing int.
        return slot.remainingTicks() * 100L < (long) thresholdPercent * slot.fullTicks();
    }

    public static Outcome decide(List<FoodSlot> slots, String definitionId,
            int activeFoodLimit, int thresholdPercent) {
        // The same-definition check runs first, so an existing definition is refreshed or refused
        // even while there is room. It never gets a second slot.
        for (int i = 0; i < slots.size(); i++) {
            FoodSlot slot = slots.get(i);
            if (slot.definitionId().equals(definitionId)) {
                return isEligible(slot, thresholdPercent)
                        ? new Outcome(Kind.REFRESH, i)
                        : new Outcome(Kind.REFUSE_INELIGIBLE, i);
            }
        }
        // A limit of zero or less never opens a new slot and goes straight to replacement.
        if (slots.size() < activeFoodLimit) {
            return new Outcome(Kind.NEW_SLOT, slots.size());
        }
        int best = -1;
        for (int i = 0; i < slots.size(); i++) {
            FoodSlot slot = slots.get(i);
            if (isEligible(slot, thresholdPercent)
                    && (best < 0 || slot.remainingTicks() < slots.get(best).remainingTicks())) {
                best = i;
            }
        }
        // Returns REFUSE_NO_SLOT when no slot is below the threshold, including an empty list at a
        // non-positive limit.
        return best < 0
                ? new Outcome(Kind.REFUSE_NO_SLOT, -1)
                : new Outcome(Kind.REPLACE, best);
    }
}
