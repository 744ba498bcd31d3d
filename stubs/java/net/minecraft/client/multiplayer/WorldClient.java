// Stand-in of Minecraft 1.12.2's WorldClient: the client's copy of the world, showing the
// server's blocks and keeping its own clock.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(World serverWorld, long seed) {
        super(null, true, seed, serverWorld.sharedBlocks());
    }
}
