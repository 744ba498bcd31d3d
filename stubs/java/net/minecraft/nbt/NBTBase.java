// Stand-in of Minecraft 1.12.2's NBT tag base; values are held in memory, never written to disk.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** getId: 1 byte, 3 int, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();
}
