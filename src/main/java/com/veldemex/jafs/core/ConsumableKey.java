/*
 * Holds the lookup key of an item or block: its kind, its id, its meta and any NBT fields. The
 * constructor requires a kind and an id, copies a non-empty NBT map into an unmodifiable one, and
 * uses the shared empty map for a null or empty one, so a key never carries a null map.
 * DefinitionSet.resolve chooses its item or block index by the kind and then looks the key up by
 * id.
 */
package com.veldemex.jafs.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lookup key of an item or block, with its meta and optional NBT
 * fields. Immutable.
 */
public final class ConsumableKey {

    private final Matcher.Kind kind;
    private final String id;
    private final int meta;
    private final Map<String, String> nbt;

    public ConsumableKey(Matcher.Kind kind, String id, int meta, Map<String, String> nbt) {
        if (kind == null || id == null) {
            throw new IllegalArgumentException("kind and id are required");
        }
        this.kind = kind;
        this.id = id;
        this.meta = meta;
        // The copy means later changes to the caller's map do not reach this key.
        this.nbt = nbt == null || nbt.isEmpty()
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(nbt));
    }

    public Matcher.Kind kind() {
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

    @Override
    public String toString() {
        return kind.name().toLowerCase() + " " + id + "@" + meta + (nbt.isEmpty() ? "" : " " + nbt);
    }
}
