package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertyOperation;

/**
 * Player-facing text for durations and modifier amounts. Pure, like its neighbours.
 */
public final class DisplayFormat {

    private DisplayFormat() {}

    /**
     * Ticks as a duration. A part second counts as a whole one, so a timer shows 1s until it
     * reaches zero.
     */
    public static String durationTicks(int ticks) {
        return duration(secondsOf(ticks));
    }

    /** Seconds as hours, minutes and seconds, zero parts left out: 5400 gives "1h 30m". */
    public static String duration(int seconds) {
        if (seconds <= 0) {
            return "0s";
        }
        StringBuilder text = new StringBuilder();
        part(text, seconds / 3600, "h");
        part(text, seconds / 60 % 60, "m");
        part(text, seconds % 60, "s");
        return text.toString();
    }

    /**
     * The short form under a HUD icon: "45s", "12m", "1h05". Below ten hours none is wider than
     * "0h00".
     */
    public static String compactDurationTicks(int ticks) {
        int seconds = secondsOf(ticks);
        if (seconds < 60) {
            return seconds + "s";
        }
        if (seconds < 3600) {
            return seconds / 60 + "m";
        }
        int minutes = seconds / 60 % 60;
        return seconds / 3600 + "h" + (minutes < 10 ? "0" : "") + minutes;
    }

    /** A modifier's value: its sign, the number, then "%" for percent or the unit for flat. */
    public static String amount(double amount, PropertyOperation operation, String unit) {
        String text = (amount >= 0 ? "+" : "") + ValueText.ofNumber(amount);
        if (operation == PropertyOperation.PERCENT) {
            return text + "%";
        }
        return unit == null || unit.isEmpty() ? text : text + " " + unit;
    }

    private static int secondsOf(int ticks) {
        // Rounded up, in long so the largest tick count cannot overflow.
        return ticks <= 0 ? 0 : (int) (((long) ticks + FoodDefinition.TICKS_PER_SECOND - 1) / FoodDefinition.TICKS_PER_SECOND);
    }

    private static void part(StringBuilder text, int value, String unit) {
        if (value > 0) {
            text.append(text.length() > 0 ? " " : "").append(value).append(unit);
        }
    }
}
