// Stand-in of Minecraft 1.12.2's SPacketEntityMetadata.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.datasync.EntityDataManager;

public class SPacketEntityMetadata implements Packet<Object> {
    private final int entityId;

    public SPacketEntityMetadata(int entityId, EntityDataManager manager, boolean sendAll) {
        this.entityId = entityId;
    }

    public int func_149375_d() { return entityId; }
}
