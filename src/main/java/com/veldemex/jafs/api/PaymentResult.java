package com.veldemex.jafs.api;

import java.util.Collections;
import java.util.List;

/**
 * Outcome of a {@code pay} call: a status, the requested seconds and the
 * definition ids that expired.
 */
public final class PaymentResult {

    public enum Status {
        SUCCESS,
        NOT_AFFORDABLE,
        NO_ACTIVE_FOOD,
        NOT_ON_SERVER
    }

    private final Status status;
    private final int requestedSeconds;
    private final List<String> expiredDefinitionIds;

    public PaymentResult(Status status, int requestedSeconds, List<String> expiredDefinitionIds) {
        this.status = status;
        this.requestedSeconds = requestedSeconds;
        // Wrapped, not copied, and a null list throws; use failed() for the empty case.
        this.expiredDefinitionIds = Collections.unmodifiableList(expiredDefinitionIds);
    }

    /** A result for a payment that did not happen; it expired nothing. */
    public static PaymentResult failed(Status status, int requestedSeconds) {
        // Shares the immutable empty list, so failed results allocate no list.
        return new PaymentResult(status, requestedSeconds, Collections.<String>emptyList());
    }

    /**
     * Only SUCCESS counts; NOT_ON_SERVER and every other status read as false.
     */
    public boolean success() { return status == Status.SUCCESS; }
    public Status status() { return status; }
    public int requestedSeconds() { return requestedSeconds; }

    /** Definition ids whose queue emptied. */
    public List<String> expiredDefinitionIds() { return expiredDefinitionIds; }

    @Override
    public String toString() {
        // Expired ids are printed only when there are any.
        return status + " " + requestedSeconds + "s"
                + (expiredDefinitionIds.isEmpty() ? "" : " expired=" + expiredDefinitionIds);
    }
}
