package com.veldemex.jafs.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How a {@link FoodDefinition} hooks an item or block.
 *
 * <p>Item matchers carry an item id, an optional metadata (damage) value
 * and an optional partial NBT predicate; every listed tag/value pair must
 * match the consumable's NBT, extra keys on the consumable do not disqualify
 * it. Block matchers carry a block id and optional metadata and never carry
 * item-NBT predicates.</p>
 */
public final class Matcher {

    /** Metadata value that matches any damage. */
    public static final int ANY_META = -1;

    public enum Kind { ITEM, BLOCK }

    private final Kind kind;
    private final String id;
    private final int meta;
    private final Map<String, String> nbt;

    public Matcher(Kind kind, String id, int meta, Map<String, String> nbt) {
        if (kind == null || id == null || id.isEmpty()) {
            throw new IllegalArgumentException("kind and id are required");
        }
        this.kind = kind;
        this.id = id;
        // Every negative meta collapses to ANY_META, so -5 and -1 build equal matchers.
        this.meta = meta < 0 ? ANY_META : meta;
        // The NBT map is copied, so later changes to the caller's map have no effect. Null or
        // empty input uses the empty map, so nbt() is never null.
        this.nbt = nbt == null || nbt.isEmpty()
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, String>(nbt));
    }

    public static Matcher item(String id, int meta, Map<String, String> nbt) {
        return new Matcher(Kind.ITEM, id, meta, nbt);
    }

    public static Matcher block(String id, int meta) {
        return new Matcher(Kind.BLOCK, id, meta, null);
    }

    public Kind kind() {
        return kind;
    }

    public String id() {
        return id;
    }

    public int meta() {
        return meta;
    }

    public Map<String, String> nbt() {
        return nbt;
    }

    public boolean matches(ConsumableKey key) {
        if (key.kind() != kind || !key.id().equals(id)) {
            return false;
        }
        // ANY_META accepts every key meta; any other value must match exactly.
        if (meta != ANY_META && key.meta() != meta) {
            return false;
        }
        // Each required pair must be present with an equal string value. Extra keys on the
        // consumable are ignored, and an empty predicate always passes.
        for (Map.Entry<String, String> required : nbt.entrySet()) {
            String actual = key.nbt().get(required.getKey());
            if (actual == null || !actual.equals(required.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Matcher)) {
            return false;
        }
        Matcher that = (Matcher) other;
        // Map equality ignores insertion order, so the same pairs listed differently are equal.
        return kind == that.kind && meta == that.meta
                && id.equals(that.id) && nbt.equals(that.nbt);
    }

    @Override
    public int hashCode() {
        return ((kind.hashCode() * 31 + id.hashCode()) * 31 + meta) * 31 + nbt.hashCode();
    }

    @Override
    public String toString() {
        // Meta appears as @N only when set; the NBT map is appended only when non-empty.
        return kind.name().toLowerCase() + ' ' + id
                + (meta == ANY_META ? "" : "@" + meta)
                + (nbt.isEmpty() ? "" : " " + nbt);
    }
}
