package com.veldemex.jafs.gameplay;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Asked each recovery tick whether natural recovery is currently blocked
 * for a player.
 */
public interface RecoveryGate {

    /** Default binding: never blocks recovery. */
    RecoveryGate NONE = new RecoveryGate() {
        // This is one shared, stateless instance, and it is also what setGate(null) restores.
        @Override
        public boolean blocksRecovery(EntityPlayerMP player) {
            return false;
        }
    };

    /** True while natural recovery must not heal the player. */
    boolean blocksRecovery(EntityPlayerMP player);
}
