// Stand-in of Minecraft 1.12.2's NBTTagCompound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order, unlike vanilla's hash map, and toString prints key=value Java map
     * text rather than vanilla's key:value form.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    /**
     * A null tag is stored as it is; vanilla throws IllegalArgumentException.
     */
    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }
    public void func_74778_a(String key, String value) { tags.put(key, new NBTTagString(value)); }
    public void func_74768_a(String key, int value) { tags.put(key, new NBTTagInt(value)); }
    public void func_74780_a(String key, double value) { tags.put(key, new NBTTagDouble(value)); }
    public void func_74757_a(String key, boolean value) { tags.put(key, new NBTTagByte((byte) (value ? 1 : 0))); }
    public NBTBase func_74781_a(String key) { return tags.get(key); }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public int func_74762_e(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).func_150287_d() : 0;
    }

    public double func_74769_h(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).func_150286_g() : 0;
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    @Override public byte func_74732_a() { return 10; }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) copy.func_74782_a(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override public String toString() { return tags.toString(); }
}
