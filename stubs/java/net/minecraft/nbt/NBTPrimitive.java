// Stand-in of Minecraft 1.12.2's numeric NBT tag base.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {
    protected abstract double value();

    public long func_150291_c() { return (long) value(); }
    /**
     * Truncates toward zero; vanilla double and float tags floor, giving -2 for -1.5.
     */
    public int func_150287_d() { return (int) value(); }
    public double func_150286_g() { return value(); }
    public float func_150288_h() { return (float) value(); }

    @Override public String toString() { return String.valueOf(value()); }
}
