// Stand-in of Minecraft 1.12.2's ItemFood: eaten in 32 ticks, adds its hunger and saturation.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;
    private boolean alwaysEdible;

    /**
     * The wolf-food flag is ignored, unlike vanilla, which keeps it so wolves may eat this food.
     */
    public ItemFood(int amount, float saturation, boolean isWolfsFavoriteMeat) {
        this.healAmount = amount;
        this.saturationModifier = saturation;
        func_77637_a(CreativeTabs.field_78039_h);
    }

    public int func_150905_g(ItemStack stack) { return healAmount; }

    public float func_150906_h(ItemStack stack) { return saturationModifier; }

    public ItemFood func_77848_i() {
        alwaysEdible = true;
        return this;
    }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.EAT; }

    @Override public int func_77626_a(ItemStack stack) { return 32; }

    @Override
    public boolean startsUse(ItemStack stack, EntityPlayer player) { return player.func_71043_e(alwaysEdible); }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        // Vanilla also plays the burp sound and runs onFoodEaten here.
        if (entity instanceof EntityPlayer) {
            ((EntityPlayer) entity).func_71024_bL().func_75122_a(func_150905_g(stack), func_150906_h(stack));
        }
        stack.func_190918_g(1);
        return stack;
    }
}
