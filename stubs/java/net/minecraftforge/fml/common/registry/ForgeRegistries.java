// Stand-in of Forge 14.23.5's ForgeRegistries; the vanilla set is registered by Bootstrap.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Only three of Forge's many registries exist in this stub.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<Block>(Block.class, new ResourceLocation("air"));
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<Item>(Item.class, null);
    public static final ForgeRegistry<Potion> POTIONS = new ForgeRegistry<Potion>(Potion.class, null);
}
