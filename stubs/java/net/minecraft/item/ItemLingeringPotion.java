// Stand-in of Minecraft 1.12.2's ItemLingeringPotion: thrown, not drunk.
package net.minecraft.item;

public class ItemLingeringPotion extends ItemPotion {
    @Override protected String prefix() { return "lingering_potion.effect."; }

    @Override public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

    @Override public int func_77626_a(ItemStack stack) { return 0; }
}
