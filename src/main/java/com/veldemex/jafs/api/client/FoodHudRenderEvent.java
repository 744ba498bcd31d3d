/*
 * A cancelable Forge event that carries the scaled screen width and height, both fixed at
 * construction; any listener on the bus may cancel it.
 */
package com.veldemex.jafs.api.client;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public final class FoodHudRenderEvent extends Event {

    private final int scaledWidth;

    private final int scaledHeight;

    public FoodHudRenderEvent(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public int scaledWidth() {
        return scaledWidth;
    }

    public int scaledHeight() {
        return scaledHeight;
    }
}
