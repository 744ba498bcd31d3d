package com.veldemex.jafs.api;

/**
 * How a modifier value is applied to a property.
 */
public enum PropertyOperation {

    /** A flat amount. */
    FLAT("flat"),

    /** A percent amount. */
    PERCENT("percent");

    private final String key;

    PropertyOperation(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /** Case-insensitive lookup; null for a null or unknown key. */
    public static PropertyOperation fromKey(String word) {
        if (word == null) {
            return null;
        }
        for (PropertyOperation operation : values()) {
            // "FLAT" and "Flat" both resolve to FLAT.
            if (operation.key.equalsIgnoreCase(word)) {
                return operation;
            }
        }
        // Callers must handle null, which covers both null input and unknown words.
        return null;
    }
}
