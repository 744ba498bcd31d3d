/*
 * Publishes one process-wide source of active-food views for other code to read. bind installs the
 * source once and rejects null or a second binding. getSnapshot reads the volatile field once and
 * returns an empty list until a source is bound.
 */
package com.veldemex.jafs.api.client;

import com.veldemex.jafs.api.ActiveFoodView;

import java.util.Collections;
import java.util.List;

public final class ClientFoodApi {

    private ClientFoodApi() {
    }

    public interface Source {
        List<ActiveFoodView> snapshot();
    }

    private static volatile Source source;

    public static void bind(Source implementation) {
        if (implementation == null) {
            throw new IllegalArgumentException("a source is required");
        }
        if (source != null) {
            throw new IllegalStateException("JAFS client API already bound");
        }
        source = implementation;
    }

    public static List<ActiveFoodView> getSnapshot() {
        Source bound = source;
        return bound == null ? Collections.<ActiveFoodView>emptyList() : bound.snapshot();
    }
}
