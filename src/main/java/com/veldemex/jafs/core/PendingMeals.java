package com.veldemex.jafs.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-player memory of which definition a started consumption will
 * credit: record it on start, claim it on finish, drop it on abort.
 * Generic over the player key. Starting a new consumption overwrites the
 * pending definition.
 */
public final class PendingMeals<K> {

    /**
     * Player keys need consistent equals and hashCode. Each player holds at most one pending
     * definition.
     */
    private final Map<K, String> pending = new HashMap<K, String>();

    /** Record the definition the in-progress consumption will credit. */
    public void begin(K player, String definitionId) {
        // Overwrites any earlier pending definition for this player without crediting it.
        pending.put(player, definitionId);
    }

    /** Claim the pending definition on a finished consumption; null when
     *  nothing was pending. Always clears the record. */
    public String take(K player) {
        // Returns null both when nothing was pending and when null was recorded.
        return pending.remove(player);
    }

    /** Drop a record without crediting. */
    public void cancel(K player) {
        pending.remove(player);
    }

    public boolean has(K player) {
        return pending.containsKey(player);
    }

    public int size() {
        return pending.size();
    }
}
