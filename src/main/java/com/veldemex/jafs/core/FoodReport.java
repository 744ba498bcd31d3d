package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertyOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The food report in data form. Pure: it turns candidates plus a
 * definition set into rows and serializes them as CSV.
 *
 * <p>Status values:</p>
 * <ul>
 *   <li>{@code configured}: the chosen definition has modifiers;</li>
 *   <li>{@code unconfigured}: no definition matches;</li>
 *   <li>{@code inert}: the winning definition sets no modifiers;</li>
 *   <li>{@code conflict}: the resolution reported tied definitions.</li>
 * </ul>
 */
public final class FoodReport {

    /**
     * Status strings are written verbatim into the CSV status column and compared by count(), so
     * changing a value changes both the report text and the tallies.
     */
    public static final String STATUS_CONFIGURED = "configured";
    public static final String STATUS_UNCONFIGURED = "unconfigured";
    public static final String STATUS_INERT = "inert";
    public static final String STATUS_CONFLICT = "conflict";

    /**
     * Declaration order matters: rows sort by enum ordinal, so food rows come before drinks and
     * drinks before blocks. The label is the text written to the kind column.
     */
    public enum Kind {
        FOOD("food"),
        DRINK("drink"),
        BLOCK("block");

        public final String label;

        Kind(String label) {
            this.label = label;
        }
    }

    /** A consumable, before rule resolution. */
    public static final class Candidate {

        public final Kind kind;
        public final ConsumableKey key;
        public final String displayName;
        public final String modId;
        /** Vanilla reference values, or {@code null} when the candidate
         *  has no food value. */
        public final Integer hunger;
        public final Float saturation;

        /**
         * Null display name and mod id become empty strings so those cells never print "null".
         * Hunger and saturation stay null and print as empty cells.
         */
        public Candidate(Kind kind, ConsumableKey key, String displayName,
                String modId, Integer hunger, Float saturation) {
            this.kind = kind;
            this.key = key;
            this.displayName = displayName == null ? "" : displayName;
            this.modId = modId == null ? "" : modId;
            this.hunger = hunger;
            this.saturation = saturation;
        }
    }

    /** One report row, ready to serialize. */
    public static final class Row {

        public final Candidate candidate;
        public final String status;
        /** The chosen definition, or {@code null} for
         *  unconfigured/conflict. */
        public final FoodDefinition definition;
        /** What connected the item, for the comment column:
         *  {@code item}, {@code item nbt}, {@code item meta=N},
         *  {@code block}, or an empty string when nothing matched. */
        public final String matcher;
        /** Ids of every tied definition for a conflict row, joined by
         *  '|'; empty otherwise. */
        public final String conflicting;

        Row(Candidate candidate, String status, FoodDefinition definition,
                String matcher, String conflicting) {
            this.candidate = candidate;
            this.status = status;
            this.definition = definition;
            this.matcher = matcher;
            this.conflicting = conflicting;
        }

        /** Cells in {@link #HEADER} order. */
        public String[] cells() {
            ConsumableKey key = candidate.key;
            // Meta -1 prints as an empty cell. Rows without a definition put the conflicting ids
            // in the definition_id column, which is empty for unconfigured rows. Their duration
            // and bonuses cells stay empty.
            return new String[] {
                key.id(),
                key.meta() == Matcher.ANY_META ? "" : Integer.toString(key.meta()),
                candidate.kind.label,
                candidate.displayName,
                candidate.modId,
                candidate.hunger == null ? "" : Integer.toString(candidate.hunger),
                candidate.saturation == null ? "" : Float.toString(candidate.saturation),
                definition == null ? conflicting : definition.id(),
                status,
                definition == null ? "" : Integer.toString(definition.fullDurationSeconds()),
                definition == null ? "" : bonuses(definition),
                matcher
            };
        }
    }

    /**
     * Inert and conflict rows count only toward listed, so listed can exceed configured plus
     * unconfigured.
     */
    public static final class Counts {
        /** Rows listed. */
        public final int listed;
        public final int configured;
        public final int unconfigured;

        Counts(int listed, int configured, int unconfigured) {
            this.listed = listed;
            this.configured = configured;
            this.unconfigured = unconfigured;
        }
    }

    /**
     * Column order must match Row.cells() index by index.
     */
    public static final String[] HEADER = {
        "item_id", "meta", "kind", "display_name", "mod_id",
        "vanilla_hunger", "vanilla_saturation",
        "definition_id", "status", "duration_seconds", "bonuses", "matcher"
    };

    /** Orders rows by kind, then id, then meta, then NBT text. */
    private static final Comparator<Row> ORDER = new Comparator<Row>() {
        @Override
        public int compare(Row left, Row right) {
            // Compares enum ordinals, not labels.
            int byKind = left.candidate.kind.compareTo(right.candidate.kind);
            if (byKind != 0) {
                return byKind;
            }
            int byId = left.candidate.key.id().compareTo(right.candidate.key.id());
            if (byId != 0) {
                return byId;
            }
            int byMeta = Integer.compare(left.candidate.key.meta(),
                    right.candidate.key.meta());
            if (byMeta != 0) {
                return byMeta;
            }
            // This is the last tie-break. Collections.sort is stable, so rows equal on all four
            // keys keep candidate order.
            return left.candidate.key.nbt().toString()
                    .compareTo(right.candidate.key.nbt().toString());
        }
    };

    private FoodReport() {}

    /** Resolve every candidate and order the rows deterministically. */
    public static List<Row> rows(List<Candidate> candidates, DefinitionSet set) {
        List<Row> rows = new ArrayList<Row>();
        for (Candidate candidate : candidates) {
            rows.add(row(candidate, set));
        }
        // Sorting after resolution makes the output independent of candidate order, except for
        // rows tied on every key.
        Collections.sort(rows, ORDER);
        return rows;
    }

    static Row row(Candidate candidate, DefinitionSet set) {
        DefinitionSet.Resolution resolution = set.resolve(candidate.key);
        // Conflict is checked before definition(), so a tie always yields a conflict row with no
        // chosen definition.
        if (resolution.isConflict()) {
            StringBuilder ids = new StringBuilder();
            for (FoodDefinition definition : resolution.conflicting()) {
                if (ids.length() > 0) {
                    ids.append('|');
                }
                ids.append(definition.id());
            }
            return new Row(candidate, STATUS_CONFLICT, null, "", ids.toString());
        }
        FoodDefinition definition = resolution.definition();
        if (definition == null) {
            return new Row(candidate, STATUS_UNCONFIGURED, null, "", "");
        }
        // A matching definition with no modifiers is reported as inert, not configured.
        String status = definition.hasModifiers()
                ? STATUS_CONFIGURED : STATUS_INERT;
        return new Row(candidate, status, definition,
                describeMatcher(definition, candidate.key), "");
    }

    /** How the first matching matcher of the definition connects to this
     *  candidate. */
    static String describeMatcher(FoodDefinition definition, ConsumableKey key) {
        // The first matching matcher in definition order decides the text. Checks run block, then
        // NBT, then meta, so an item matcher with both NBT and meta reports "item nbt".
        for (Matcher matcher : definition.matchers()) {
            if (!matcher.matches(key)) {
                continue;
            }
            if (matcher.kind() == Matcher.Kind.BLOCK) {
                return "block";
            }
            if (!matcher.nbt().isEmpty()) {
                return "item nbt";
            }
            if (matcher.meta() != Matcher.ANY_META) {
                return "item meta=" + matcher.meta();
            }
            return "item";
        }
        // Empty only when no matcher of the definition matches this key.
        return "";
    }

    static String bonuses(FoodDefinition definition) {
        StringBuilder text = new StringBuilder();
        for (Modifier modifier : definition.modifiers()) {
            if (text.length() > 0) {
                text.append("; ");
            }
            // Example: amount 2.5 with PERCENT gives "id:+2.5%", and amount -1 gives "id:-1", the
            // minus coming from the number text. Entries are joined by "; ".
            text.append(modifier.propertyId()).append(':')
                .append(modifier.amount() >= 0 ? "+" : "")
                .append(ValueText.ofNumber(modifier.amount()));
            if (modifier.operation() == PropertyOperation.PERCENT) {
                text.append('%');
            }
        }
        return text.toString();
    }

    public static Counts count(List<Row> rows) {
        int configured = 0;
        int unconfigured = 0;
        for (Row row : rows) {
            if (STATUS_CONFIGURED.equals(row.status)) {
                configured++;
            } else if (STATUS_UNCONFIGURED.equals(row.status)) {
                unconfigured++;
            }
        }
        return new Counts(rows.size(), configured, unconfigured);
    }

    /** The whole CSV file: header plus one CRLF-terminated line per row. */
    public static String csv(List<Row> rows) {
        StringBuilder text = new StringBuilder();
        // The header is always written, so an empty row list still yields one line.
        appendLine(text, HEADER);
        for (Row row : rows) {
            appendLine(text, row.cells());
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String[] cells) {
        for (int i = 0; i < cells.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(quote(cells[i]));
        }
        // Every line ends in CRLF, including the last.
        text.append("\r\n");
    }

    /** RFC 4180: a cell returns verbatim except when it holds a comma,
     *  a double quote or a line break, in which case it is quoted with
     *  quotes doubled. */
    static String quote(String cell) {
        // Plain text passes through unchanged. Example: a"b becomes "a""b".
        if (cell.indexOf(',') < 0 && cell.indexOf('"') < 0
                && cell.indexOf('\n') < 0 && cell.indexOf('\r') < 0) {
            return cell;
        }
        return '"' + cell.replace("\"", "\"\"") + '"';
    }
}
