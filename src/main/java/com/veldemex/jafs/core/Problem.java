/*
 * An immutable error or warning about one definition field. The two factories fix the severity,
 * and toString turns the record into one readable line.
 */
package com.veldemex.jafs.core;

/**
 * One error or warning about a definition, carrying the definition id and
 * the offending field.
 */
public final class Problem {

    public enum Severity { ERROR, WARNING }

    private final Severity severity;
    private final String definitionId;
    private final String field;
    private final String message;

    public Problem(Severity severity, String definitionId, String field, String message) {
        this.severity = severity;
        // A null id becomes "?" so the message always quotes something.
        this.definitionId = definitionId == null ? "?" : definitionId;
        // An empty field means the problem concerns the whole definition, and toString then leaves
        // out the field clause.
        this.field = field == null ? "" : field;
        // The message is not defaulted; a null message prints as "null" in toString.
        this.message = message;
    }

    public static Problem error(String definitionId, String field, String message) {
        return new Problem(Severity.ERROR, definitionId, field, message);
    }

    public static Problem warning(String definitionId, String field, String message) {
        return new Problem(Severity.WARNING, definitionId, field, message);
    }

    public Severity severity() {
        return severity;
    }

    public String definitionId() {
        return definitionId;
    }

    public String field() {
        return field;
    }

    public String message() {
        return message;
    }

    public boolean isError() {
        return severity == Severity.ERROR;
    }

    @Override
    public String toString() {
        // Example: error in definition 'bread' field 'priority': must be set.
        return severity.name().toLowerCase() + " in definition '" + definitionId + '\''
                + (field.isEmpty() ? "" : " field '" + field + '\'') + ": " + message;
    }
}
