/*
 * Keeps a single bitter-berries instance, registers it through onRegisterItems, and tests stacks
 * for it.
 */
package com.veldemex.jafs.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Items registered by the mod.
 */
public final class JafsItems {
    public static final ItemBitterBerries BITTER_BERRIES = new ItemBitterBerries();

    @SubscribeEvent
    public void onRegisterItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(BITTER_BERRIES);
    }

    public static boolean isBitterBerries(ItemStack stack) {
        // Null and func_190926_b stacks return false before their item is read.
        return stack != null && !stack.func_190926_b() && stack.func_77973_b() == BITTER_BERRIES;
    }
}
