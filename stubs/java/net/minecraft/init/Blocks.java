// Stand-in of Minecraft 1.12.2's Blocks: the registered vanilla blocks the mod names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

public class Blocks {
    static {
        Bootstrap.func_151354_b();
    }

    public static final Block field_150350_a = get("air");
    public static final Block field_150329_H = get("tallgrass");
    public static final Block field_150398_cm = get("double_plant");

    private static Block get(String name) { return Block.field_149771_c.func_82594_a(new ResourceLocation(name)); }
}
