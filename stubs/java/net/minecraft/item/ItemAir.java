// Stand-in of Minecraft 1.12.2's ItemAir.
package net.minecraft.item;

public class ItemAir extends Item {
}
