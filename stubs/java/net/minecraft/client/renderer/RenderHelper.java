// Stand-in of Minecraft 1.12.2's RenderHelper; lighting is not drawn here.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {}
    public static void func_74518_a() {}
}
