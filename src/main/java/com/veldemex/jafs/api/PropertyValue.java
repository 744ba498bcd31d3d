package com.veldemex.jafs.api;

/**
 * The flat and percent totals of one property, plus how many contributions
 * made them up.
 */
public final class PropertyValue {

    /**
     * Shared empty value: zero totals from zero contributions.
     */
    public static final PropertyValue ZERO = new PropertyValue(0.0D, 0.0D, 0);

    private final double flat;
    private final double percent;
    private final int contributions;

    /**
     * Values are stored unchecked; contributions tells a real zero total apart from having no
     * contributions.
     */
    public PropertyValue(double flat, double percent, int contributions) {
        this.flat = flat;
        this.percent = percent;
        this.contributions = contributions;
    }

    public double flat() { return flat; }
    public double percent() { return percent; }
    public int contributions() { return contributions; }

    @Override
    public String toString() {
        return "flat=" + flat + " percent=" + percent + " from=" + contributions;
    }
}
