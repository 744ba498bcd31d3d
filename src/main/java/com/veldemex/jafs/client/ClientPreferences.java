/*
 * Holds the current validated client preferences in one volatile reference and answers queries
 * from it. reload reads ClientConfig's raw fields through ClientPreferenceRules, logs each problem
 * as a warning and swaps the reference in a single step, so a reader that takes current once sees
 * a consistent set. Until reload runs, the defaults parsed the same way are in place. hudX and
 * hudY scale the HUD row size before HudLayout positions it.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.diagnostic.Diag;

import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientPreferences {

    private static final ClientPreferenceRules.ColorNames VANILLA_COLORS = new ClientPreferenceRules.ColorNames() {
        @Override
        public boolean isKnown(String name) {
            // A name counts only if the formatting lookup finds it and it is a color rather than a
            // style.
            TextFormatting formatting = TextFormatting.func_96300_b(name);
            return formatting != null && formatting.func_96302_c();
        }
    };

    /**
     * Parsed from the constants so that it is never null before ClientProxy.preInit calls reload.
     */
    private static volatile ClientPreferenceRules.Parsed current = ClientPreferenceRules.parse(
        ClientDefaults.HUD_ANCHOR, ClientDefaults.HUD_GROWTH, ClientDefaults.HUD_OFFSET_X,
        ClientDefaults.HUD_OFFSET_Y, ClientDefaults.HUD_SCALE, ClientDefaults.SHOW_UNCONFIGURED_TOOLTIP,
        ClientDefaults.PROPERTY_COLOR_OVERRIDES, VANILLA_COLORS);

    private ClientPreferences() {
    }

    public static void reload() {
        ClientPreferenceRules.Parsed parsed = ClientPreferenceRules.parse(
            ClientConfig.hudAnchor, ClientConfig.hudGrowth, ClientConfig.hudOffsetX, ClientConfig.hudOffsetY,
            ClientConfig.hudScale, ClientConfig.showUnconfiguredTooltip, ClientConfig.propertyColorOverrides,
            VANILLA_COLORS);
        for (String problem : parsed.problems) {
            Diag.LOGGER.warn("jafs-client.cfg: {}", problem);
        }
        current = parsed;
    }

    public static String describe() {
        // current is read once, so every field in the text comes from the same parsed set.
        ClientPreferenceRules.Parsed preferences = current;
        return "anchor=" + preferences.anchor.name + " growth=" + preferences.growth.name
            + " offset=" + preferences.offsetX + "," + preferences.offsetY + " scale=" + preferences.scale
            + " unconfiguredTooltip=" + preferences.showUnconfiguredTooltip
            + " colorOverrides=" + preferences.colorOverrides;
    }

    public static boolean showUnconfiguredTooltip() {
        return current.showUnconfiguredTooltip;
    }

    public static String colorFor(String propertyId, String providerDefault) {
        String override = current.colorOverrides.get(propertyId);
        // An override beats the provider's color; without one, the given default comes back
        // unchanged.
        return override == null ? providerDefault : override;
    }

    public static ClientPreferenceRules.Parsed current() {
        return current;
    }

    public static int hudX(ClientPreferenceRules.Parsed preferences, int screenWidth, int rowWidth) {
        // The row width is scaled before anchoring, so 90 pixels at scale 1.5 becomes 135; the
        // offset is passed on as configured.
        return HudLayout.x(preferences.anchor, screenWidth, Math.round(rowWidth * preferences.scale),
            preferences.offsetX);
    }

    public static int hudY(ClientPreferenceRules.Parsed preferences, int screenHeight, int rowHeight, int leftHeight) {
        // Scales the height the same way; leftHeight goes to HudLayout.y unchanged.
        return HudLayout.y(preferences.anchor, screenHeight, Math.round(rowHeight * preferences.scale), leftHeight,
            preferences.offsetY);
    }
}
