package com.veldemex.jafs.client;

import com.veldemex.jafs.core.FoodDefinition;

/**
 * Time-text colour for food timers: white normally, yellow when eligible to eat, and red when
 * under a minute is left, regardless of eligibility.
 */
public enum TimeColor {
    /** White - not eligible to eat yet. */
    NORMAL(0xFFFFFFFF),
    /** Yellow - eligible to eat. */
    ELIGIBLE(0xFFFFFF55),
    /** Red - under a minute left (1200 ticks). */
    LOW(0xFFFF5555);

    /** One minute of remaining time at 20 TPS. */
    public static final int LOW_TICKS = FoodDefinition.TICKS_PER_SECOND * 60;

    public final int argb;

    TimeColor(int argb) {
        this.argb = argb;
    }

    public static TimeColor of(boolean eligible, int realTicksLeft) {
        // LOW takes precedence over eligibility. Negative (paused) times are never red. Example:
        // 1199 ticks gives LOW, while 1200 gives ELIGIBLE or NORMAL.
        if (realTicksLeft >= 0 && realTicksLeft < LOW_TICKS) {
            return LOW;
        }
        return eligible ? ELIGIBLE : NORMAL;
    }
}
