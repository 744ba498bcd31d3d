package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/** The name of a food, for the places that show one to a player. */
final class FoodNames {

    private FoodNames() {
        // only static helpers
    }

    /**
     * Expects a stack, possibly empty, such as the one firstStack returns.
     */
    static ITextComponent displayName(FoodDefinition definition, ItemStack stack) {
        // The item's own name, not the definition's id: the player is
        // reading this, not looking the file up. With no item there is
        // nothing to name, and the id is the least bad thing to show.
        return new TextComponentString(stack.func_190926_b() ? definition.id() : stack.func_82833_r());
    }

    /** A drink, as opposed to a meal: the distinction the message draws. */
    static boolean isDrink(ItemStack stack) {
        // An empty stack is never a drink, so foods with no item get the meal message.
        return !stack.func_190926_b() && stack.func_77975_n()
                == EnumAction.DRINK;
    }

    /** An item of whatever this food is made of, for the place that draws a name. */
    static ItemStack firstStack(FoodDefinition definition) {
        // The first matcher that resolves to a real item wins. An empty stack comes back when none
        // resolves.
        for (Matcher matcher : definition.matchers()) {
            // for a block matcher with no item of that id, the block's
            // item stands in
            ResourceLocation id = new ResourceLocation(matcher.id());
            Item item = Item.field_150901_e.func_82594_a(id);
            // Air is treated the same as a missing item.
            if ((item == null || item == Items.field_190931_a) && matcher.kind() == Matcher.Kind.BLOCK) {
                Block block = Block.field_149771_c.func_82594_a(id);
                item = block == null ? null : Item.func_150898_a(block);
            }
            if (item != null && item != Items.field_190931_a) {
                // a wildcard meta (-1) names the base subtype
                int meta = matcher.kind() == Matcher.Kind.ITEM && matcher.meta() != Matcher.ANY_META
                        ? matcher.meta() : 0;
                // Only ITEM matchers carry their meta. Stacks from block matchers always use meta
                // 0.
                return new ItemStack(item, 1, meta);
            }
        }
        return ItemStack.field_190927_a;
    }
}
