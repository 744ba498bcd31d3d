/*
 * A mutable countdown for one tracked definition. The constructor rejects a null or empty id and a
 * full length of zero or less. Both the constructor and setRemainingTicks clamp the remaining
 * ticks into 0..fullTicks, so callers such as FoodTimers can subtract past zero without a check.
 */
package com.veldemex.jafs.core;

/**
 * One meal's worth of tracked food.
 *
 * <p>The remaining time is always clamped between zero and the full
 * duration.</p>
 */
public final class FoodSlot {

    private final String definitionId;
    private int remainingTicks;
    private final int fullTicks;

    public FoodSlot(String definitionId, int remainingTicks, int fullTicks) {
        if (definitionId == null || definitionId.isEmpty()) {
            throw new IllegalArgumentException("definitionId is required");
        }
        if (fullTicks <= 0) {
            throw new IllegalArgumentException("fullTicks must be positive");
        }
        this.definitionId = definitionId;
        this.fullTicks = fullTicks;
        this.remainingTicks = clamp(remainingTicks, fullTicks);
    }

    public String definitionId() {
        return definitionId;
    }

    public int remainingTicks() {
        return remainingTicks;
    }

    public int fullTicks() {
        return fullTicks;
    }

    public void setRemainingTicks(int ticks) {
        this.remainingTicks = clamp(ticks, fullTicks);
    }

    /**
     * Because clamping stops at zero, this is true only when exactly zero ticks remain.
     */
    public boolean isExpired() {
        return remainingTicks <= 0;
    }

    /**
     * Example with max 600: -5 becomes 0, 900 becomes 600, 250 stays 250.
     */
    private static int clamp(int value, int max) {
        if (value < 0) {
            return 0;
        }
        return value > max ? max : value;
    }

    @Override
    public String toString() {
        return definitionId + ' ' + remainingTicks + '/' + fullTicks;
    }
}
