// Stand-in of FML's FMLLoadCompleteEvent.
package net.minecraftforge.fml.common.event;

public class FMLLoadCompleteEvent extends FMLEvent {
}
