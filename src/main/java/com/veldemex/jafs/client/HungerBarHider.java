package com.veldemex.jafs.client;

import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Suppresses the vanilla hunger bar. Only drawing changes; the underlying food state is
 * untouched. The row the bar would have used stays reserved, so bars stacked above it keep
 * their place.
 */
@SideOnly(Side.CLIENT)
public final class HungerBarHider {

    /** The food row's height in {@code GuiIngameForge.right_height} units. */
    private static final int FOOD_ROW_HEIGHT = 10;

    /**
     * Runs at the highest priority, so lower-priority listeners that skip cancelled events never
     * see the food element.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPreRender(RenderGameOverlayEvent.Pre event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.FOOD) {
            return;
        }
        // Cancelling also skips vanilla's own height bump for this row, hence the manual increment
        // below.
        event.setCanceled(true);
        // Reserve the food row's height, as vanilla would have when drawing it.
        GuiIngameForge.right_height += FOOD_ROW_HEIGHT;
    }
}
