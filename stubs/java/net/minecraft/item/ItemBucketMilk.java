// Stand-in of Minecraft 1.12.2's ItemBucketMilk: drunk in 32 ticks, clears the drinker's effects.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class ItemBucketMilk extends Item {
    public ItemBucketMilk() {
        func_77637_a(CreativeTabs.field_78035_l);
    }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.DRINK; }

    @Override public int func_77626_a(ItemStack stack) { return 32; }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        entity.func_70674_bp();
        stack.func_190918_g(1);
        // Vanilla hands back an empty bucket once the stack runs out, and spares creative players;
        // this stub does neither.
        return stack;
    }
}
