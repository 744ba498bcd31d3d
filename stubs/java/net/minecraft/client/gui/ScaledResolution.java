// Stand-in of Minecraft 1.12.2's ScaledResolution: the GUI-scaled screen size.
package net.minecraft.client.gui;

public class ScaledResolution {
    private final int width;
    private final int height;

    public ScaledResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int func_78326_a() { return width; }
    public int func_78328_b() { return height; }
}
