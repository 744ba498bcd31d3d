package com.veldemex.jafs.api;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * A consumer mod's declaration of one property. Immutable and safe to hold.
 *
 * <p>The id is the namespaced identifier the property is addressed by.
 */
public final class PropertySpec {

    /** The value range an operation permits. */
    public static final class Range {

        private final double min;
        private final double max;

        public Range(double min, double max) {
            // Equal bounds are allowed and permit a single value.
            if (max < min) {
                throw new IllegalArgumentException("max below min");
            }
            this.min = min;
            this.max = max;
        }

        public double min() { return min; }
        public double max() { return max; }

        public boolean contains(double value) {
            // Bounds are inclusive and NaN is always rejected; for 0..100, both 0 and 100 pass.
            return !Double.isNaN(value) && value >= min && value <= max;
        }

        @Override
        public String toString() {
            return min + ".." + max;
        }
    }

    private final String id;
    private final String displayNameKey;
    private final String unit;
    private final String color;
    private final Map<PropertyOperation, Range> operations;

    private PropertySpec(Builder builder) {
        this.id = builder.id;
        this.displayNameKey = builder.displayNameKey;
        this.unit = builder.unit;
        this.color = builder.color;
        // Copied into a fresh EnumMap, so later builder calls do not change an already built spec.
        this.operations = Collections.unmodifiableMap(new EnumMap<>(builder.operations));
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    public String id() { return id; }
    public String displayNameKey() { return displayNameKey; }
    /** Unit suffix, possibly empty. */
    public String unit() { return unit; }
    /** Formatting-colour name, for example {@code blue}; defaults to white. */
    public String color() { return color; }

    public Set<PropertyOperation> operations() {
        // The key set is unmodifiable and iterates in enum order, FLAT before PERCENT.
        return operations.keySet();
    }

    public boolean supports(PropertyOperation operation) {
        return operations.containsKey(operation);
    }

    public Range range(PropertyOperation operation) {
        // Null for an unsupported operation; check supports() first.
        return operations.get(operation);
    }

    /** Fluent builder; {@link #build()} enforces a non-empty operation set. */
    public static final class Builder {

        private final String id;
        private String displayNameKey;
        private String unit = "";
        private String color = "white";
        private final Map<PropertyOperation, Range> operations = new EnumMap<>(PropertyOperation.class);

        private Builder(String id) {
            // Only the presence of a colon is checked, so "a:" and ":b" are accepted.
            if (id == null || !id.contains(":")) {
                // A bare name is rejected rather than silently namespaced.
                throw new IllegalArgumentException("property id must be namespaced: " + id);
            }
            this.id = id;
            // Default key: "mymod:speed" becomes "property.mymod.speed".
            this.displayNameKey = "property." + id.replace(':', '.');
        }

        /** Lang key naming the property. */
        public Builder displayNameKey(String key) {
            this.displayNameKey = key;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit == null ? "" : unit;
            return this;
        }

        /** By formatting-colour name. */
        public Builder color(String formattingName) {
            // Stored as given; a null replaces the white default.
            this.color = formattingName;
            return this;
        }

        /** Declare one operation and its range. At least one is required. */
        public Builder operation(PropertyOperation operation, double min, double max) {
            // Declaring the same operation again replaces its earlier range.
            this.operations.put(operation, new Range(min, max));
            return this;
        }

        public PropertySpec build() {
            if (operations.isEmpty()) {
                throw new IllegalStateException("property " + id + " supports no operation");
            }
            return new PropertySpec(this);
        }
    }
}
