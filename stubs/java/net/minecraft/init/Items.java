// Stand-in of Minecraft 1.12.2's Items: the registered vanilla items the mod names.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class Items {
    static {
        Bootstrap.func_151354_b();
    }

    public static final Item field_190931_a = get("air");
    public static final Item field_151097_aZ = get("shears");

    private static Item get(String name) { return Item.field_150901_e.func_82594_a(new ResourceLocation(name)); }
}
