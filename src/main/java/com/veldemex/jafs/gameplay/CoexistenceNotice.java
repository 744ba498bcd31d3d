package com.veldemex.jafs.gameplay;

/**
 * What a player is told at login about how this mod coexists with others.
 */
public interface CoexistenceNotice {
    /**
     * Returns null, which means nothing is sent at login.
     */
    CoexistenceNotice NONE = new CoexistenceNotice() {
        @Override
        public String loginLine() {
            return null;
        }
    };

    /** The line to send on login, or null when there is nothing to say. */
    String loginLine();
}
