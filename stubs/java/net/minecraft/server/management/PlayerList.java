// Stand-in of Minecraft 1.12.2's PlayerList: who is online and who may run commands.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
    private final Set<String> ops = new TreeSet<String>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<EntityPlayerMP> func_181057_v() { return players; }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public void func_152605_a(GameProfile profile) { ops.add(profile.getName().toLowerCase(Locale.ROOT)); }

    /** canSendCommands: an operator, or the owner of a single-player world. */
    public boolean func_152596_g(GameProfile profile) {
        // Unlike vanilla, the world's cheats setting is not checked for the owner, and operators
        // are matched by name, not by UUID.
        return ops.contains(profile.getName().toLowerCase(Locale.ROOT))
            || server.func_71264_H() && profile.getName().equalsIgnoreCase(server.func_71214_G());
    }
}
