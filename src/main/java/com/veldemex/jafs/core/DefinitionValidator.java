/*
 * Checks each raw definition in order, collects every problem it finds, and builds the
 * FoodDefinitions that pass. For each entry the id, the duration, each matcher and each modifier
 * are checked independently, so one load reports every fault in an entry and not just the first.
 * An entry-level error rejects the whole entry. A bad matcher or modifier is dropped on its own,
 * and an entry left with no modifiers is still kept but counted as inert. The catalog is only
 * read, to look up the spec and allowed range of each property.
 */
package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns parsed-but-unverified {@link RawDefinition}s into validated
 * definitions against the property registry ({@link PropertyCatalog}).
 *
 * <p>Every problem is attributed to the definition and field that caused it.
 * Whole-entry problems (missing or duplicate id, bad duration, no valid
 * matcher) reject the entry; a bad matcher or modifier is skipped while its
 * siblings are kept.</p>
 */
public final class DefinitionValidator {

    /**
     * These are inclusive bounds in seconds. FoodDefinition multiplies by 20 ticks per second, so
     * the maximum becomes 1,728,000 ticks.
     */
    public static final int MIN_DURATION_SECONDS = 1;
    public static final int MAX_DURATION_SECONDS = 86400;

    private DefinitionValidator() {
    }

    /** The outcome of a load: the surviving definitions plus every problem. */
    public static final class Result {

        public final List<FoodDefinition> definitions = new ArrayList<>();
        public final List<Problem> problems = new ArrayList<>();
        /**
         * The number of entries that produced no definition.
         */
        public int rejected;

        /**
         * Entries loaded but with no valid modifier: the definition is kept
         * but grants nothing.
         */
        public int inert;

        /**
         * Only error-level problems count here, so a load that raised nothing but warnings reports
         * no errors.
         */
        public boolean hasErrors() {
            for (Problem problem : problems) {
                if (problem.isError()) {
                    return true;
                }
            }
            return false;
        }
    }

    public static Result validate(List<RawDefinition> raws, PropertyCatalog catalog) {
        Result result = new Result();
        Set<String> seen = new HashSet<>();
        for (RawDefinition raw : raws) {
            // This label names the entry in its problems. A null id falls back to the position, so
            // entry 3 becomes "#3". A blank id is not null and is used as it stands.
            String id = raw.id == null ? "#" + raw.index : raw.id;
            boolean reject = false;

            for (String key : raw.unknownKeys) {
                result.problems.add(Problem.warning(id, key, "unknown field; ignored (a typo?)"));
            }

            // Duplicates are only checked for non-blank ids. The first entry with an id puts it in
            // seen even if that entry is later rejected for another reason, so a following entry
            // with the same id is still reported as a duplicate.
            if (raw.id == null || raw.id.trim().isEmpty()) {
                result.problems.add(Problem.error(id, "id", "missing or empty"));
                reject = true;
            } else if (!seen.add(raw.id)) {
                result.problems.add(Problem.error(id, "id", "duplicate id; the later entry is rejected"));
                reject = true;
            }

            if (raw.fullDuration == null) {
                result.problems.add(Problem.error(id, "fullDuration",
                        "missing; seconds, " + MIN_DURATION_SECONDS + " to " + MAX_DURATION_SECONDS));
                reject = true;
            } else if (raw.fullDuration < MIN_DURATION_SECONDS || raw.fullDuration > MAX_DURATION_SECONDS) {
                result.problems.add(Problem.error(id, "fullDuration", raw.fullDuration + " is outside "
                        + MIN_DURATION_SECONDS + ".." + MAX_DURATION_SECONDS + " seconds"));
                reject = true;
            }

            List<Matcher> matchers = new ArrayList<>();
            if (raw.match == null || raw.match.isEmpty()) {
                result.problems.add(Problem.error(id, "match",
                        "missing; at least one item or block matcher is required"));
                reject = true;
            } else {
                // Each matcher is validated on its own. An invalid one records its problem and
                // returns null, and its siblings are kept.
                for (int i = 0; i < raw.match.size(); i++) {
                    Matcher matcher = validateMatcher(id, i, raw.match.get(i), result);
                    if (matcher != null) {
                        matchers.add(matcher);
                    }
                }
                // This is only reported when nothing earlier has already rejected the entry.
                if (matchers.isEmpty() && !reject) {
                    result.problems.add(Problem.error(id, "match", "no valid matcher"));
                    reject = true;
                }
            }

            // Modifiers are validated even for rejected entries, so their problems still appear in
            // the result.
            List<Modifier> modifiers = new ArrayList<>();
            if (raw.modifiers != null) {
                for (int i = 0; i < raw.modifiers.size(); i++) {
                    Modifier modifier = validateModifier(id, i, raw.modifiers.get(i), catalog, result);
                    if (modifier != null) {
                        modifiers.add(modifier);
                    }
                }
            }

            if (reject) {
                result.rejected++;
                continue;
            }
            // Reaching this point means fullDuration is non-null and within range, so unboxing it
            // below is sound. The entry is built from raw.id, not from the fallback label.
            if (modifiers.isEmpty()) {
                result.inert++;
                result.problems.add(Problem.warning(id, "modifiers",
                        "no valid modifier; the definition grants no active food"));
            }
            result.definitions.add(new FoodDefinition(raw.id, matchers, raw.fullDuration,
                    raw.priority == null ? 0 : raw.priority, modifiers));
        }
        return result;
    }

    private static Matcher validateMatcher(String id, int index, RawDefinition.RawMatcher raw, Result result) {
        String field = "match[" + index + "]";
        boolean item = raw.item != null && !raw.item.isEmpty();
        boolean block = raw.block != null && !raw.block.isEmpty();
        // Equal flags catch both fields set and neither set.
        if (item == block) {
            result.problems.add(Problem.error(id, field, "exactly one of 'item' or 'block' is required"));
            return null;
        }
        String target = item ? raw.item : raw.block;
        // Only a colon is required. For example, "minecraft:apple" passes and "apple" is rejected.
        if (!target.contains(":")) {
            result.problems.add(Problem.error(id, field,
                    "'" + target + "' is not a namespaced id (expected modid:name)"));
            return null;
        }
        // An omitted meta means any meta. An explicit negative meta is an error, and 0 or above
        // matches that meta exactly.
        int meta = raw.meta == null ? Matcher.ANY_META : raw.meta;
        if (raw.meta != null && raw.meta < 0) {
            result.problems.add(Problem.error(id, field + ".meta", "must be 0 or more (omit it for any)"));
            return null;
        }
        // A block matcher drops its NBT with a warning but is still accepted.
        if (block) {
            if (raw.nbt != null && !raw.nbt.isEmpty()) {
                result.problems.add(Problem.warning(id, field + ".nbt", "ignored on a block matcher"));
            }
            return Matcher.block(target, meta);
        }
        if (raw.nbt != null) {
            for (String key : raw.nbt.keySet()) {
                // A single unnamed or valueless entry rejects the whole matcher.
                if (key == null || key.isEmpty() || raw.nbt.get(key) == null) {
                    result.problems.add(Problem.error(id, field + ".nbt", "every entry needs a name and a value"));
                    return null;
                }
            }
        }
        return Matcher.item(target, meta, raw.nbt);
    }

    /**
     * The checks run in a fixed order. The field checks come first, then the catalog lookup, then
     * the operation support, then the range. The range is looked up per operation, so the same
     * amount can be valid as flat and invalid as percent.
     */
    private static Modifier validateModifier(String id, int index, RawDefinition.RawModifier raw,
            PropertyCatalog catalog, Result result) {
        String field = "modifiers[" + index + "]";
        if (raw.property == null || raw.property.isEmpty()) {
            result.problems.add(Problem.error(id, field + ".property", "missing"));
            return null;
        }
        PropertyOperation operation = PropertyOperation.fromKey(raw.operation);
        if (operation == null) {
            result.problems.add(Problem.error(id, field + ".operation",
                    "'" + raw.operation + "' is not 'flat' or 'percent'"));
            return null;
        }
        // NaN is rejected here explicitly before it reaches the range check.
        if (raw.amount == null || raw.amount.isNaN()) {
            result.problems.add(Problem.error(id, field + ".amount", "missing or not a number"));
            return null;
        }
        PropertySpec spec = catalog.find(raw.property);
        // An unknown property is only a warning, because the property may just lack a registered
        // provider. It still drops the modifier and may leave the entry inert.
        if (spec == null) {
            result.problems.add(Problem.warning(id, field + ".property",
                    "property '" + raw.property + "' is not available (no provider registered it); this modifier is skipped"));
            return null;
        }
        if (!spec.supports(operation)) {
            result.problems.add(Problem.error(id, field + ".operation",
                    "property '" + raw.property + "' does not support '" + operation.key() + "'"));
            return null;
        }
        PropertySpec.Range range = spec.range(operation);
        if (!range.contains(raw.amount)) {
            result.problems.add(Problem.error(id, field + ".amount",
                    raw.amount + " is outside " + range + " for '" + raw.property + "' " + operation.key()));
            return null;
        }
        return new Modifier(raw.property, operation, raw.amount);
    }
}
