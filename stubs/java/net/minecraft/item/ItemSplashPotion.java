// Stand-in of Minecraft 1.12.2's ItemSplashPotion: thrown, not drunk.
package net.minecraft.item;

public class ItemSplashPotion extends ItemPotion {
    @Override protected String prefix() { return "splash_potion.effect."; }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    @Override public int func_77626_a(ItemStack stack) { return 0; }
}
