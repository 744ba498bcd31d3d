// Stand-in of Minecraft 1.12.2's BlockAir.
package net.minecraft.block;

public class BlockAir extends Block {
}
