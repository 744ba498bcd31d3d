package com.veldemex.jafs.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A validated snapshot of the food definitions, tagged with a revision.
 * Lookups are by the exact id an item or block reports; there is no
 * fallback matching.
 */
public final class DefinitionSet {

    private final long revision;
    private final Map<String, FoodDefinition> byId;
    private final Map<String, List<FoodDefinition>> byItemId;
    private final Map<String, List<FoodDefinition>> byBlockId;
    private final Map<String, Set<String>> nbtFieldsByItemId;

    public DefinitionSet(long revision, List<FoodDefinition> definitions) {
        this.revision = revision;
        Map<String, FoodDefinition> ids = new LinkedHashMap<>();
        Map<String, List<FoodDefinition>> items = new HashMap<>();
        Map<String, List<FoodDefinition>> blocks = new HashMap<>();
        Map<String, Set<String>> fields = new HashMap<>();
        for (FoodDefinition definition : definitions) {
            // Validation already rejects duplicate ids, so one reaching here is a caller error.
            if (ids.put(definition.id(), definition) != null) {
                throw new IllegalArgumentException("duplicate definition id " + definition.id());
            }
            for (Matcher matcher : definition.matchers()) {
                Map<String, List<FoodDefinition>> index = matcher.kind() == Matcher.Kind.ITEM ? items : blocks;
                List<FoodDefinition> list = index.get(matcher.id());
                if (list == null) {
                    list = new ArrayList<>();
                    index.put(matcher.id(), list);
                }
                if (!list.contains(definition)) {
                    list.add(definition);
                }
                if (matcher.kind() == Matcher.Kind.ITEM && !matcher.nbt().isEmpty()) {
                    Set<String> keys = fields.get(matcher.id());
                    if (keys == null) {
                        keys = new HashSet<>();
                        fields.put(matcher.id(), keys);
                    }
                    keys.addAll(matcher.nbt().keySet());
                }
            }
        }
        this.byId = Collections.unmodifiableMap(ids);
        this.byItemId = items;
        this.byBlockId = blocks;
        this.nbtFieldsByItemId = fields;
    }

    /** The empty snapshot: no definitions, revision 0. */
    public static DefinitionSet empty() {
        return new DefinitionSet(0, Collections.<FoodDefinition>emptyList());
    }

    /** The revision this snapshot was built with (0 for the empty set). */
    public long revision() {
        return revision;
    }

    public FoodDefinition get(String id) {
        return byId.get(id);
    }

    public Map<String, FoodDefinition> all() {
        return byId;
    }

    public int size() {
        return byId.size();
    }

    /** NBT field names the item matchers check on this item id. */
    public Set<String> nbtFieldsFor(String itemId) {
        Set<String> keys = nbtFieldsByItemId.get(itemId);
        return keys == null ? Collections.<String>emptySet() : keys;
    }

    public boolean hasItem(String itemId) {
        return byItemId.containsKey(itemId);
    }

    /**
     * The configured definition for a consumable, or {@code null} when there
     * is none, the match is ambiguous (several definitions at equal
     * priority) or it carries no modifiers.
     */
    public FoodDefinition configured(ConsumableKey key) {
        if (key == null) {
            return null;
        }
        Resolution resolution = resolve(key);
        if (resolution.isConflict()) {
            return null;
        }
        FoodDefinition definition = resolution.definition();
        return definition != null && definition.hasModifiers() ? definition : null;
    }

    /**
     * Resolve a consumable to its definition: the highest priority wins; an
     * equal-priority tie among distinct definitions is reported, never
     * silently
     * broken by order.
     */
    public Resolution resolve(ConsumableKey key) {
        Map<String, List<FoodDefinition>> index = key.kind() == Matcher.Kind.ITEM ? byItemId : byBlockId;
        List<FoodDefinition> candidates = index.get(key.id());
        if (candidates == null) {
            return Resolution.NONE;
        }
        List<FoodDefinition> best = new ArrayList<>();
        int bestPriority = Integer.MIN_VALUE;
        for (FoodDefinition definition : candidates) {
            boolean matched = false;
            for (Matcher matcher : definition.matchers()) {
                if (matcher.matches(key)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                continue;
            }
            if (definition.priority() > bestPriority) {
                best.clear();
                bestPriority = definition.priority();
            }
            if (definition.priority() == bestPriority) {
                best.add(definition);
            }
        }
        if (best.isEmpty()) {
            return Resolution.NONE;
        }
        if (best.size() == 1) {
            return new Resolution(best.get(0), Collections.<FoodDefinition>emptyList());
        }
        return new Resolution(null, Collections.unmodifiableList(best));
    }

    /** The outcome of resolving a consumable. */
    public static final class Resolution {

        public static final Resolution NONE = new Resolution(null, Collections.<FoodDefinition>emptyList());

        private final FoodDefinition definition;
        private final List<FoodDefinition> conflicting;

        private Resolution(FoodDefinition definition, List<FoodDefinition> conflicting) {
            this.definition = definition;
            this.conflicting = conflicting;
        }

        /** The single winner, or {@code null} when there is none or it is ambiguous. */
        public FoodDefinition definition() {
            return definition;
        }

        /** The equal-priority tied definitions (more than one, none wins). */
        public List<FoodDefinition> conflicting() {
            return conflicting;
        }

        public boolean isConflict() {
            return !conflicting.isEmpty();
        }

        public boolean isNone() {
            return definition == null && conflicting.isEmpty();
        }
    }

    /**
     * Every pair of matchers from two definitions of the same priority that
     * can match the same consumable.
     */
    public List<Conflict> conflicts() {
        List<Conflict> conflicts = new ArrayList<>();
        List<FoodDefinition> definitions = new ArrayList<>(byId.values());
        for (int i = 0; i < definitions.size(); i++) {
            for (int j = i + 1; j < definitions.size(); j++) {
                FoodDefinition a = definitions.get(i);
                FoodDefinition b = definitions.get(j);
                if (a.priority() != b.priority()) {
                    continue;
                }
                for (Matcher ma : a.matchers()) {
                    for (Matcher mb : b.matchers()) {
                        if (overlap(ma, mb)) {
                            conflicts.add(new Conflict(a, ma, b, mb));
                        }
                    }
                }
            }
        }
        return conflicts;
    }

    static boolean overlap(Matcher a, Matcher b) {
        if (a.kind() != b.kind() || !a.id().equals(b.id())) {
            return false;
        }
        if (a.meta() != Matcher.ANY_META && b.meta() != Matcher.ANY_META && a.meta() != b.meta()) {
            return false;
        }
        // The NBT filters agree on every field they share: a stack carrying
        // the fields of both satisfies both.
        return agree(a.nbt(), b.nbt());
    }

    private static boolean agree(Map<String, String> first, Map<String, String> second) {
        for (Map.Entry<String, String> e : first.entrySet()) {
            String other = second.get(e.getKey());
            if (other != null && !e.getValue().equals(other)) {
                return false;
            }
        }
        return true;
    }

    /** Two same-priority definitions that can match the same consumable. */
    public static final class Conflict {

        public final FoodDefinition first;
        public final Matcher firstMatcher;
        public final FoodDefinition second;
        public final Matcher secondMatcher;

        Conflict(FoodDefinition first, Matcher firstMatcher, FoodDefinition second, Matcher secondMatcher) {
            this.first = first;
            this.firstMatcher = firstMatcher;
            this.second = second;
            this.secondMatcher = secondMatcher;
        }
    }
}
