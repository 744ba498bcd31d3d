package com.veldemex.jafs.client;

import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.DisplayFormat;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Modifier;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.item.JafsItems;
import com.veldemex.jafs.network.ItemKeys;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Shows a food's detail line per modifier plus its total duration on hover, a note for bitter
 * berries, and optionally a note for edible items without a configuration.
 */
@SideOnly(Side.CLIENT)
public final class TooltipHandler {

    /** Warn-once set: a missing name key logs once per key, not once per tooltip frame. */
    private static final Set<String> WARNED_KEYS = new HashSet<String>();

    private static final String NO_BONUSES_KEY = "tooltip.jafs.unconfigured";
    static final String BITTER_BERRIES_KEY = "tooltip.jafs.bitter_berries";
    private static final String DURATION_KEY = "tooltip.jafs.duration";

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Empty stacks get no added lines.
        if (stack.func_190926_b()) {
            return;
        }
        DefinitionSet definitions = ClientDefinitions.definitions();
        ConsumableKey key = ItemKeys.of(stack, definitions);
        // With no key nothing is added, not even the unconfigured note for an edible item.
        if (key == null) {
            return;
        }
        // The resolution's definition may be null; that is checked before any modifier lines are
        // built.
        DefinitionSet.Resolution resolution = definitions.resolve(key);

        List<String> tip = event.getToolTip();
        FoodDefinition definition = resolution.definition();
        boolean bitterBerries = JafsItems.isBitterBerries(stack);
        // The berry note goes in before any modifier lines.
        if (bitterBerries) {
            tip.add(TextFormatting.GRAY
                    + I18n.func_135052_a(BITTER_BERRIES_KEY));
        }
        // A definition without modifiers takes the else branch, the same as an item with no
        // definition.
        if (definition != null && definition.hasModifiers()) {
            for (Modifier modifier : definition.modifiers()) {
                String line = formatModifier(modifier);
                if (line != null) { // skipped when the property is unknown
                    tip.add(line);
                }
            }
            // The duration line always comes after all the modifier lines.
            tip.add(TextFormatting.GRAY + I18n.func_135052_a(DURATION_KEY,
                    formatDuration(definition.fullDurationSeconds())));
        } else if (!bitterBerries && isEdible(stack) && ClientPreferences.showUnconfiguredTooltip()) {
            tip.add(TextFormatting.DARK_GRAY + I18n.func_135052_a(NO_BONUSES_KEY));
        }
    }

    /**
     * Whether the stack is food: an {@link ItemFood}, or an item whose use action is eating or
     * drinking.
     */
    static boolean isEdible(ItemStack stack) {
        if (stack.func_77973_b() instanceof ItemFood) {
            return true;
        }
        EnumAction action = stack.func_77975_n();
        return action == EnumAction.EAT || action == EnumAction.DRINK;
    }

    /**
     * The coloured line for one modifier, or `null` when its property is unknown on the client.
     */
    static String formatModifier(Modifier modifier) {
        PropertySpec property = ClientDefinitions.property(modifier.propertyId());
        if (property == null) {
            return null;
        }
        String name = I18n.func_135052_a(property.displayNameKey());
        // WARNED_KEYS.add is false after the first time, so each missing key warns once. The set
        // is never cleared.
        if (!I18n.func_188566_a(property.displayNameKey())
                && WARNED_KEYS.add(property.displayNameKey())) {
            Diag.LOGGER.warn("no translation for property name key {} ({}) in the loaded language",
                    property.displayNameKey(), property.id());
        }
        String color = ClientPreferences.colorFor(modifier.propertyId(), property.color());
        // A colour name TextFormatting does not know gives null, and the line is left uncoloured.
        TextFormatting formatting = TextFormatting.func_96300_b(color);
        String colorCode = formatting == null ? "" : formatting.toString();
        return colorCode + DisplayFormat.amount(modifier.amount(), modifier.operation(), property.unit())
                + " " + name;
    }

    static String formatDuration(int seconds) {
        return DisplayFormat.duration(seconds);
    }

}
