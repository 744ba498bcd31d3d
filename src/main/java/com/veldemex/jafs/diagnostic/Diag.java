package com.veldemex.jafs.diagnostic;

import com.veldemex.jafs.Tags;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's logger, and the diagnostic trail: one line per decision, written only while
 * diagnosticMode is on.
 */
public final class Diag {

    /** Every JAFS log line goes through this logger, named after the mod id. */
    public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_ID);

    /**
     * Volatile because the server thread logs while a reload on another thread may switch it.
     */
    private static volatile boolean enabled;

    private Diag() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** One decision, with {@code {}} parameters as the logger takes them; dropped while off. */
    public static void event(String message, Object... parameters) {
        if (enabled) {
            LOGGER.info("[diagnostic] " + message, parameters);
        }
    }
}
