// Stand-in of Minecraft 1.12.2's Item: names, creative tab, use action and what using it does.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = ForgeRegistries.ITEMS;
    private static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    private String unlocalizedName = "";
    private CreativeTabs tab;

    /** getItemFromBlock: air for a block without an item. */
    public static Item func_150898_a(Block block) {
        Item item = BLOCK_TO_ITEM.get(block);
        return item == null ? Items.field_190931_a : item;
    }

    protected static void registerBlockItem(Block block, Item item) { BLOCK_TO_ITEM.put(block, item); }

    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    public Item func_77637_a(CreativeTabs creativeTab) {
        tab = creativeTab;
        return this;
    }

    /**
     * Ignores the flag; vanilla records it as the item's hasSubtypes.
     */
    public Item func_77627_a(boolean subtypes) {
        return this;
    }

    public String func_77667_c(ItemStack stack) { return "item." + unlocalizedName; }

    public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77667_c(stack) + ".name").trim(); }

    /** getSubItems: the stacks a creative tab lists; the search tab lists every tab's. */
    public void func_150895_a(CreativeTabs creativeTab, NonNullList<ItemStack> items) {
        if (isInCreativeTab(creativeTab)) {
            items.add(new ItemStack(this));
        }
    }

    protected boolean isInCreativeTab(CreativeTabs creativeTab) {
        return tab != null && (creativeTab == tab || creativeTab == CreativeTabs.field_78027_g);
    }

    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    public int func_77626_a(ItemStack stack) { return 0; }

    /** Whether a right click starts using the item (onItemRightClick setting the active hand). */
    public boolean startsUse(ItemStack stack, EntityPlayer player) { return func_77626_a(stack) > 0; }

    /** onItemUseFinish: the stack left in hand. */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) { return stack; }

    public boolean doesSneakBypassUse(ItemStack stack, IBlockAccess world, BlockPos pos, EntityPlayer player) {
        return false;
    }

    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
