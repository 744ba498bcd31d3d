/*
 * An immutable link from one property id to a PropertyOperation and an amount. The constructor
 * requires a non-empty id and an operation but accepts any amount.
 */
package com.veldemex.jafs.core;

import com.veldemex.jafs.api.PropertyOperation;

/**
 * One effect on one property: a property id, the operation and its
 * amount.
 */
public final class Modifier {

    private final String propertyId;
    private final PropertyOperation operation;
    private final double amount;

    public Modifier(String propertyId, PropertyOperation operation, double amount) {
        if (propertyId == null || propertyId.isEmpty() || operation == null) {
            throw new IllegalArgumentException("propertyId and operation are required");
        }
        this.propertyId = propertyId;
        this.operation = operation;
        // There is no range check, so negative amounts are kept; FoodReport prints those without
        // its leading plus sign.
        this.amount = amount;
    }

    public String propertyId() {
        return propertyId;
    }

    public PropertyOperation operation() {
        return operation;
    }

    public double amount() {
        return amount;
    }

    @Override
    public String toString() {
        return propertyId + ' ' + operation.key() + ' ' + amount;
    }
}
