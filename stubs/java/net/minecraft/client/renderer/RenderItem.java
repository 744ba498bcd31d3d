// Stand-in of Minecraft 1.12.2's RenderItem: prints each item icon drawn, with its screen position.
package net.minecraft.client.renderer;

import launcher.Output;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void func_180450_b(ItemStack stack, int x, int y) {
        Output.line("[hud] icon " + stack.func_77973_b().getRegistryName() + "@" + stack.func_77960_j()
            + " at " + GlStateManager.onScreen(x, y) + " scale " + GlStateManager.currentScale());
    }
}
