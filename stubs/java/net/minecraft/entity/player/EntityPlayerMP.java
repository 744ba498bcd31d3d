// Stand-in of Minecraft 1.12.2's EntityPlayerMP: the server's player, with its connection and
// command permission.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer implements ICommandSender {
    public NetHandlerPlayServer field_71135_a;
    private final MinecraftServer server;

    public EntityPlayerMP(MinecraftServer server, World world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    @Override public MinecraftServer func_184102_h() { return server; }

    /** canUseCommand: operators (and the single-player owner) only. */
    @Override
    public boolean func_70003_b(int permissionLevel, String commandName) {
        return server.func_184103_al().func_152596_g(func_146103_bH());
    }
}
