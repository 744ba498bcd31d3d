// Stand-in of FML's lifecycle event base; these go to @Mod.EventHandler methods, not the bus.
package net.minecraftforge.fml.common.event;

public class FMLEvent {
}
