/*
 * Holds one modifier's property id, operation and amount in final fields set once by the
 * constructor, with no setters.
 */
package com.veldemex.jafs.api;

/**
 * Read view of one modifier.
 */
public final class ModifierView {

    private final String propertyId;
    private final PropertyOperation operation;
    private final double amount;

    public ModifierView(String propertyId, PropertyOperation operation, double amount) {
        this.propertyId = propertyId;
        this.operation = operation;
        this.amount = amount;
    }

    public String propertyId() { return propertyId; }
    public PropertyOperation operation() { return operation; }
    public double amount() { return amount; }

    @Override
    public String toString() {
        // The enum's name is printed, not its key, so a FLAT amount of 2 reads as "id FLAT 2.0".
        return propertyId + " " + operation + " " + amount;
    }
}
