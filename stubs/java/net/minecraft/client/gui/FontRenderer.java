// Stand-in of Minecraft 1.12.2's FontRenderer: 6 pixels a character, 9 high; prints each string
// drawn with its screen position and colour.
package net.minecraft.client.gui;

import launcher.Output;
import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6;
    }

    public int func_175063_a(String text, float x, float y, int color) {
        Output.line("[hud] text \"" + text + "\" at " + GlStateManager.onScreen(x, y) + " colour " + colorName(color));
        return (int) x + func_78256_a(text);
    }

    private static String colorName(int argb) {
        switch (argb & 0xFFFFFF) {
            case 0xFFFFFF: return "white";
            case 0xFFFF55: return "yellow";
            case 0xFF5555: return "red";
            default: return String.format("#%06x", argb & 0xFFFFFF);
        }
    }
}
