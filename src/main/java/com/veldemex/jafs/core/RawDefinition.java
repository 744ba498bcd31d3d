package com.veldemex.jafs.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A raw, validation-free snapshot of one definition: nullable fields and
 * plain containers that a parser can fill.
 */
public final class RawDefinition {

    /**
     * Boxed, nullable fields let validation tell a missing value from zero. Containers start empty
     * so a parser can append directly.
     */
    public String id;
    public List<RawMatcher> match = new ArrayList<RawMatcher>();
    public Integer fullDuration;
    public Integer priority;
    public List<RawModifier> modifiers = new ArrayList<RawModifier>();

    /** Load order index. */
    public int index;

    /** Unknown keys found by the parser. */
    public List<String> unknownKeys = new ArrayList<String>();

    /**
     * Both item and block are nullable; nothing here enforces which one is set.
     */
    public static final class RawMatcher {

        public String item;
        public String block;
        public Integer meta;
        public Map<String, String> nbt = new LinkedHashMap<String, String>();
    }

    public static final class RawModifier {

        public String property;
        public String operation;
        public Double amount;
    }
}
