package com.veldemex.jafs.api;

import java.util.Collections;
import java.util.List;

/**
 * Read view of one active food. Plain data: it carries no reference into the
 * mutable JAFS state.
 */
public final class ActiveFoodView {

    /** 20 ticks per second of pool. */
    public static final int TICKS_PER_SECOND = 20;

    private final String definitionId;
    private final int remainingTicks;
    private final int fullTicks;
    private final boolean eligible;
    private final List<ModifierView> modifiers;

    /**
     * Ticks are stored unchecked; the seconds getters truncate, so 59 ticks read as 2 seconds.
     */
    public ActiveFoodView(String definitionId, int remainingTicks, int fullTicks,
                          boolean eligible, List<ModifierView> modifiers) {
        this.definitionId = definitionId;
        this.remainingTicks = remainingTicks;
        this.fullTicks = fullTicks;
        this.eligible = eligible;
        // Wrapped, not copied: later changes to the passed list show through, and a null list
        // throws.
        this.modifiers = Collections.unmodifiableList(modifiers);
    }

    public String definitionId() { return definitionId; }
    public int remainingTicks() { return remainingTicks; }
    public int fullTicks() { return fullTicks; }

    /** Whole seconds left in the pool, truncated. */
    public int remainingSeconds() { return remainingTicks / TICKS_PER_SECOND; }

    /** Whole seconds the pool holds when full, truncated. */
    public int fullSeconds() { return fullTicks / TICKS_PER_SECOND; }

    public boolean eligible() { return eligible; }

    public List<ModifierView> modifiers() { return modifiers; }

    @Override
    public String toString() {
        // Shows raw ticks, not seconds; the suffix appears only when eligible.
        return definitionId + " " + remainingTicks + "/" + fullTicks
                + (eligible ? " eligible" : "");
    }
}
