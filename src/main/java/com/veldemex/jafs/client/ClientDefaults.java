/*
 * Default values and allowed bounds for the client options. The @Config annotations in
 * ClientConfig, the initial preferences in ClientPreferences and the fallbacks in
 * ClientPreferenceRules all use them, so annotation attributes need them as compile-time
 * constants.
 */
package com.veldemex.jafs.client;

public final class ClientDefaults {

    public static final String HUD_ANCHOR = "bottom-left";

    public static final String HUD_GROWTH = "left-to-right";

    public static final int HUD_OFFSET_X = 0;

    public static final int HUD_OFFSET_Y = 0;

    public static final int HUD_OFFSET_MIN = -1000;

    public static final int HUD_OFFSET_MAX = 1000;

    public static final double HUD_SCALE = 1.0D;

    public static final double HUD_SCALE_MIN = 0.5D;

    public static final double HUD_SCALE_MAX = 3.0D;

    public static final boolean SHOW_UNCONFIGURED_TOOLTIP = true;

    public static final String[] PROPERTY_COLOR_OVERRIDES = new String[0];

    private ClientDefaults() {
    }
}
