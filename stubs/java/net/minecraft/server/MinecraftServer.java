// Stand-in of Minecraft 1.12.2's MinecraftServer: the players, the commands, the overworld, the
// server thread and the console, which prints what it is told.
package net.minecraft.server;

import java.util.List;

import launcher.Output;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import org.apache.logging.log4j.LogManager;

public class MinecraftServer implements ICommandSender {
    private final PlayerList playerList = new PlayerList(this);
    private final CommandHandler commandManager = new CommandHandler(this);
    private final World overworld;
    private final String owner;
    /**
     * The server thread is whichever thread built this object; vanilla's is the thread it starts
     * to run the game.
     */
    private final Thread serverThread = Thread.currentThread();

    /** owner: the single-player owner's name, or null for a dedicated server. */
    public MinecraftServer(String owner, long seed) {
        this.owner = owner;
        this.overworld = new World(this, false, seed);
    }

    public PlayerList func_184103_al() { return playerList; }

    public CommandHandler func_71187_D() { return commandManager; }

    public World overworld() { return overworld; }

    public String[] func_71213_z() {
        List<EntityPlayerMP> players = playerList.func_181057_v();
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }

    public boolean func_152345_ab() { return Thread.currentThread() == serverThread; }

    public boolean func_71264_H() { return owner != null; }

    public String func_71214_G() { return owner; }

    @Override public String func_70005_c_() { return "Server"; }

    /**
     * Vanilla logs the text through its logger; this stub prints it with a [console] prefix.
     */
    @Override public void func_145747_a(ITextComponent component) { Output.line("[console] " + component.func_150260_c()); }

    @Override public boolean func_70003_b(int permissionLevel, String commandName) { return true; }

    @Override public MinecraftServer func_184102_h() { return this; }

    public void logError(String message, Throwable error) { LogManager.getLogger("minecraft").error(message, error); }
}
