package com.veldemex.jafs.core;

/**
 * Locale-independent numeric text. {@code Double.toString} renders whole
 * values with a trailing ".0" ("20.0"); here whole values print without
 * decimals and fractional values keep {@code Double.toString} form.
 */
public final class ValueText {

    private ValueText() {}

    public static String ofNumber(double value) {
        // NaN fails the equality and prints "NaN"; infinities use Double.toString. Whole values
        // under 1e15 print as a long, so 1e7 gives "10000000" rather than "1.0E7", and -0.0 gives
        // "0".
        if (value == Math.rint(value)
                && !Double.isInfinite(value)
                && Math.abs(value) < 1.0e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    public static String ofLong(long value) {
        return Long.toString(value);
    }

    /** Integer encoding for booleans: "1" or "0". */
    public static String ofBoolean(boolean value) {
        return value ? "1" : "0";
    }
}
