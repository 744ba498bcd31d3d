// Stand-in of Minecraft 1.12.2's CreativeTabs: the tabs the vanilla set and the mod use.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78031_c = new CreativeTabs("decorations");
    public static final CreativeTabs field_78039_h = new CreativeTabs("food");
    public static final CreativeTabs field_78040_i = new CreativeTabs("tools");
    public static final CreativeTabs field_78038_k = new CreativeTabs("brewing");
    public static final CreativeTabs field_78035_l = new CreativeTabs("materials");
    public static final CreativeTabs field_78027_g = new CreativeTabs("search");

    public CreativeTabs(String label) {
    }
}
