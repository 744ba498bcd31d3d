// Stand-in of FML's FMLCommonHandler: the running server and side.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private volatile MinecraftServer server;
    private volatile Side side = Side.SERVER;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public MinecraftServer getMinecraftServerInstance() { return server; }

    public void setMinecraftServer(MinecraftServer running) { server = running; }

    public Side getSide() { return side; }

    public void setSide(Side running) { side = running; }
}
