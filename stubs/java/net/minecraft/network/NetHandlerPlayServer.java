// Stand-in of Minecraft 1.12.2's NetHandlerPlayServer: a player's connection. Packets to a
// client are counted, nothing is sent over a wire.
package net.minecraft.network;

public class NetHandlerPlayServer {
    private final boolean localClient;
    private int packetsSent;

    public NetHandlerPlayServer(boolean localClient) { this.localClient = localClient; }

    /** Whether this connection leads to the launcher's own client, so messages reach handlers. */
    public boolean isLocalClient() { return localClient; }

    public void func_147359_a(Packet<?> packet) { packetsSent++; }

    public int packetsSent() { return packetsSent; }
}
