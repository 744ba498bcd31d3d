package com.veldemex.jafs.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One validated definition: matchers, a duration (authored as seconds,
 * held internally as ticks), a priority and modifiers. Immutable.
 */
public final class FoodDefinition {

    public static final int TICKS_PER_SECOND = 20;

    private final String id;
    private final List<Matcher> matchers;
    private final int fullTicks;
    private final int priority;
    private final List<Modifier> modifiers;

    public FoodDefinition(String id, List<Matcher> matchers, int fullDurationSeconds, int priority,
            List<Modifier> modifiers) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("id is required");
        }
        if (fullDurationSeconds <= 0) {
            throw new IllegalArgumentException("fullDuration must be positive");
        }
        this.id = id;
        this.matchers = Collections.unmodifiableList(new ArrayList<>(matchers));
        this.fullTicks = fullDurationSeconds * TICKS_PER_SECOND;
        this.priority = priority;
        this.modifiers = Collections.unmodifiableList(new ArrayList<>(modifiers));
    }

    public String id() {
        return id;
    }

    public List<Matcher> matchers() {
        return matchers;
    }

    /** The duration in ticks (the authored seconds times 20). */
    public int fullTicks() {
        return fullTicks;
    }

    /** The duration exactly as authored, for display and reports. */
    public int fullDurationSeconds() {
        return fullTicks / TICKS_PER_SECOND;
    }

    public int priority() {
        return priority;
    }

    public List<Modifier> modifiers() {
        return modifiers;
    }

    /**
     * Whether this definition grants any active food. A definition that loaded
     * but kept no valid modifier is not returned by
     * {@link DefinitionSet#configured(ConsumableKey)}.
     */
    public boolean hasModifiers() {
        return !modifiers.isEmpty();
    }

    @Override
    public String toString() {
        return id;
    }
}
