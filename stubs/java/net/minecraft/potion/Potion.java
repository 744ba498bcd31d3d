// Stand-in of Minecraft 1.12.2's Potion (an effect kind).
package net.minecraft.potion;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    public Potion(boolean isBadEffect, int liquidColor) {
    }

    public Potion func_76390_b(String potionName) {
        return this;
    }
}
