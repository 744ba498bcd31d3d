// Stand-in of Minecraft 1.12.2's EntityPlayerSP: the local player on the client.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(WorldClient world, GameProfile profile) {
        super(world, profile);
    }
}
