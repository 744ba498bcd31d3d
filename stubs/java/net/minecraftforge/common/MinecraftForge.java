// Stand-in of Forge 14.23.5's MinecraftForge: the one event bus both sides share.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
