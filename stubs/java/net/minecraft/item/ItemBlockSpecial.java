// Stand-in of Minecraft 1.12.2's ItemBlockSpecial: the item form of a block such as the cake.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlockSpecial extends Item {
    public ItemBlockSpecial(Block block) {
        registerBlockItem(block, this);
    }
}
