// Stand-in of Minecraft 1.12.2's ICommandSender.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

/**
 * Lacks most of vanilla's methods, such as getEntityWorld.
 */
public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(ITextComponent component);

    boolean func_70003_b(int permissionLevel, String commandName);

    MinecraftServer func_184102_h();
}
