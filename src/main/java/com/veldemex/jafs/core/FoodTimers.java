package com.veldemex.jafs.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Timer arithmetic: advancing slots reports which slots are at zero, so
 * the caller can remove them.
 */
public final class FoodTimers {

    /**
     * Carried fractional time for a continuous rate. Each game tick adds
     * its rate here and whole ticks are returned as they accumulate. At
     * unit rate this yields a constant 1. Rates at or below zero drop the
     * carry and never drain anything.
     */
    public static final class Clock {

        private double carry;

        /** Advance one game tick and return the amount to apply. */
        public int step(double rate) {
            // A non-positive rate clears the carry, so a later positive rate starts fresh.
            if (rate <= 0) {
                carry = 0;
                return 0;
            }
            // At rate 1.5, successive steps return 1, 2, 1, 2. At 0.25 they return 0, 0, 0, 1.
            carry += rate;
            int whole = (int) carry;
            carry -= whole;
            return whole;
        }

        public void reset() {
            carry = 0;
        }
    }

    private FoodTimers() {}

    /** Subtract {@code ticks} from every live slot; returns the slots that
     *  are at zero afterwards. */
    public static List<FoodSlot> advance(List<FoodSlot> slots, int ticks) {
        // A non-positive tick count drains nothing and reports no slots, not even those already at
        // zero.
        if (ticks <= 0) {
            return Collections.emptyList();
        }
        List<FoodSlot> expired = null;
        for (FoodSlot slot : slots) {
            // Slots already at zero are not drained again but are still reported, so a slot left
            // in the list comes back on every call.
            if (!slot.isExpired()) {
                slot.setRemainingTicks(slot.remainingTicks() - ticks);
            }
            if (slot.isExpired()) {
                if (expired == null) {
                    expired = new ArrayList<FoodSlot>(2);
                }
                expired.add(slot);
            }
        }
        // The empty result is the shared immutable list, so callers must not add to it.
        return expired == null ? Collections.<FoodSlot>emptyList() : expired;
    }

    /**
     * The whole-tick remaining time of one slot after draining
     * {@code elapsedTicks}-worth-at-{@code rate} continuous progress.
     * Rounds to the nearest whole tick and never goes below zero.
     */
    public static int remainingAfter(int remainingTicks, double elapsedTicks, double rate) {
        if (elapsedTicks <= 0 || rate <= 0) {
            return remainingTicks < 0 ? 0 : remainingTicks;
        }
        // Example: 100 remaining, 30 elapsed at rate 1.5 gives 55. Rounding happens in long before
        // the zero clamp.
        long remaining = Math.round(remainingTicks - elapsedTicks * rate);
        return remaining < 0 ? 0 : (int) remaining;
    }

    /** True when the cost is not positive or some slot can absorb the
     *  whole cost. */
    public static boolean canPay(List<FoodSlot> slots, int ticks) {
        if (ticks <= 0) {
            return true;
        }
        for (FoodSlot slot : slots) {
            // The cost must fit inside one slot. The sum across slots does not count.
            if (slot.remainingTicks() >= ticks) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pay a whole-tick cost: returns null when the cost does not fit in any
     * single slot, otherwise advances every slot by the cost and returns
     * the expired slots.
     */
    public static List<FoodSlot> pay(List<FoodSlot> slots, int ticks) {
        if (!canPay(slots, ticks)) {
            return null;
        }
        // Once one slot covers the cost, every slot is drained. Shorter slots clamp to zero and
        // come back as expired.
        return advance(slots, ticks);
    }

    /** Re-create a slot against a resized definition, preserving the
     *  remaining time as far as the new bounds allow. */
    public static FoodSlot withFullTicks(FoodSlot slot, int newFullTicks) {
        // Example: 900 remaining resized to full 600 becomes 600/600, and resized to 1200 it stays
        // 900/1200. FoodSlot rejects a non-positive new full.
        return new FoodSlot(slot.definitionId(),
                Math.min(slot.remainingTicks(), newFullTicks), newFullTicks);
    }
}
