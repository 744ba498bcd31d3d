// Stand-in of Minecraft 1.12.2's SPacketEntityMetadata.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.datasync.EntityDataManager;

public class SPacketEntityMetadata implements Packet<Object> {
    /**
     * All three arguments are ignored, unlike vanilla's packet.
     */
    public SPacketEntityMetadata(int entityId, EntityDataManager manager, boolean sendAll) {
    }
}
