/*
 * Holds the mod id, display name and version constants that the @Mod annotation reads.
 */
package com.veldemex.jafs;

public class Tags {

    public static final String MOD_ID = "jafs";

    public static final String MOD_NAME = "Just Another Food System";

    public static final String VERSION = "1.0.0";

    private Tags() {
        // constants container
    }
}
