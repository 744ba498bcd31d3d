// Stand-in of Minecraft 1.12.2's Potion (an effect kind).
package net.minecraft.potion;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean bad;
    private String name = "";

    public Potion(boolean isBadEffect, int liquidColor) {
        this.bad = isBadEffect;
    }

    public Potion func_76390_b(String potionName) {
        name = potionName;
        return this;
    }

    public String func_76393_a() { return name; }

    public boolean func_76398_f() { return bad; }
}
