// Stand-in of Forge 14.23.5's GuiIngameForge: the heights already taken above the hotbar.
package net.minecraftforge.client;

public class GuiIngameForge {
    public static int left_height = 39;
    public static int right_height = 39;
}
