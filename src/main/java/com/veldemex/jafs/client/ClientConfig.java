/*
 * Declares the client HUD and tooltip options as static fields that Forge's annotation config
 * fills from jafs/jafs-client.cfg under the client category, with defaults from ClientDefaults.
 * The values here are raw; ClientPreferences.reload validates them again, so an unknown name or
 * out-of-range number in the file still reaches the parser and falls back there. offerValuesInGui
 * reaches the underlying Configuration by reflection to attach the allowed anchor and growth
 * names. onConfigChanged handles a GUI edit for this mod: it syncs the fields, rebuilds the parsed
 * preferences and logs them.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.Tags;
import com.veldemex.jafs.diagnostic.Diag;

import java.lang.reflect.Method;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Config(modid = Tags.MOD_ID, name = "jafs/jafs-client", category = "client")
@Mod.EventBusSubscriber(modid = Tags.MOD_ID, value = Side.CLIENT)
public final class ClientConfig {

    /**
     * Stored as free text; a name that HudLayout.Anchor.parse rejects is replaced by the default
     * at reload, with a warning.
     */
    @Config.Name("hudAnchor")
    @Config.LangKey("jafs.config.hudAnchor")
    @Config.Comment("Where the active-food HUD sits: "
        + "above-hotbar-left, above-hotbar-right, top-left, top-right, "
        + "middle-left, middle-right, bottom-left, bottom-right.")
    public static String hudAnchor = ClientDefaults.HUD_ANCHOR;

    @Config.Name("hudGrowth")
    @Config.LangKey("jafs.config.hudGrowth")
    @Config.Comment("How the food slots are laid out and from which end the first one starts: left-to-right or right-to-left (a row), top-to-bottom or bottom-to-top (a column).")
    public static String hudGrowth = ClientDefaults.HUD_GROWTH;

    /**
     * ClientPreferenceRules checks the same bounds again, so a hand-edited value outside them
     * falls back to the default of 0.
     */
    @Config.Name("hudOffsetX")
    @Config.LangKey("jafs.config.hudOffsetX")
    @Config.Comment("Pixels to move the HUD to the right (negative: left) from its anchor.")
    @Config.RangeInt(min = ClientDefaults.HUD_OFFSET_MIN, max = ClientDefaults.HUD_OFFSET_MAX)
    public static int hudOffsetX = ClientDefaults.HUD_OFFSET_X;

    @Config.Name("hudOffsetY")
    @Config.LangKey("jafs.config.hudOffsetY")
    @Config.Comment("Pixels to move the HUD down (negative: up) from its anchor.")
    @Config.RangeInt(min = ClientDefaults.HUD_OFFSET_MIN, max = ClientDefaults.HUD_OFFSET_MAX)
    public static int hudOffsetY = ClientDefaults.HUD_OFFSET_Y;

    @Config.Name("hudScale")
    @Config.LangKey("jafs.config.hudScale")
    @Config.Comment("Size multiplier of the HUD.")
    @Config.RangeDouble(min = ClientDefaults.HUD_SCALE_MIN, max = ClientDefaults.HUD_SCALE_MAX)
    public static double hudScale = ClientDefaults.HUD_SCALE;

    @Config.Name("showUnconfiguredTooltip")
    @Config.LangKey("jafs.config.showUnconfiguredTooltip")
    @Config.Comment("Show the 'No food bonuses configured' tooltip line on edible items without a definition.")
    public static boolean showUnconfiguredTooltip = ClientDefaults.SHOW_UNCONFIGURED_TOOLTIP;

    /**
     * Each line goes through ClientPreferenceRules.parseOverride: blank lines are skipped, and
     * malformed lines or unknown colors are dropped with a warning.
     */
    @Config.Name("propertyColorOverrides")
    @Config.LangKey("jafs.config.propertyColorOverrides")
    @Config.Comment("One entry per line as <property id>=<color name>, for example jafs:max_health=blue. Color names are the vanilla text colors (black, dark_blue, dark_green, dark_aqua, dark_red, dark_purple, gold, gray, dark_gray, blue, green, aqua, red, light_purple, yellow, white).")
    public static String[] propertyColorOverrides = ClientDefaults.PROPERTY_COLOR_OVERRIDES;

    private ClientConfig() {
    }

    // Reaches the private Forge configuration so the GUI can show drop-downs instead of text boxes.
    static void offerValuesInGui() {
        try {
            // getConfiguration is not public, so it is looked up by its (modid, file name)
            // signature and opened with setAccessible; the second argument must match the name in
            // the @Config annotation.
            Method accessor = ConfigManager.class.getDeclaredMethod("getConfiguration", String.class, String.class);
            accessor.setAccessible(true);
            Configuration configuration = (Configuration) accessor.invoke(null, Tags.MOD_ID, "jafs/jafs-client");
            if (configuration == null) {
                Diag.LOGGER.warn("jafs-client.cfg: configuration not found; the GUI shows text boxes for the anchor and growth");
                return;
            }
            // The category and keys must match the @Config category and @Config.Name values; a key
            // missing from the category yields null, and the resulting exception lands in the
            // catch below.
            configuration.getCategory("client").get("hudAnchor").setValidValues(HudLayout.Anchor.names());
            configuration.getCategory("client").get("hudGrowth").setValidValues(HudLayout.Growth.names());
        } catch (Exception e) {
            Diag.LOGGER.warn("jafs-client.cfg: cannot offer the anchor and growth values in the GUI ({}); text boxes stay", e.toString());
        }
    }

    @SubscribeEvent
    public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
        // The event fires for every mod's config screen, so changes made for other mods are
        // ignored.
        if (!Tags.MOD_ID.equals(event.getModID())) {
            return;
        }
        // sync must come first, because it copies the GUI-edited values into the static fields
        // that reload reads; in the other order the preferences would lag one edit behind.
        ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
        ClientPreferences.reload();
        Diag.LOGGER.info("client preferences changed: {}", ClientPreferences.describe());
    }
}
