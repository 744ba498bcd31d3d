// Stand-in of Minecraft 1.12.2's NBTTagInt.
package net.minecraft.nbt;

public class NBTTagInt extends NBTPrimitive {
    private final int data;

    public NBTTagInt(int data) { this.data = data; }

    /**
     * The inherited toString prints 3.0; vanilla prints 3.
     */
    @Override protected double value() { return data; }
    @Override public byte func_74732_a() { return 3; }
    @Override public NBTBase func_74737_b() { return new NBTTagInt(data); }
}
