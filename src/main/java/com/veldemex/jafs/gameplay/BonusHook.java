package com.veldemex.jafs.gameplay;

import net.minecraft.entity.player.EntityPlayerMP;

/** Where the gameplay engine asks for bonuses to be recomputed. */
public interface BonusHook {
    /**
     * Does nothing, so it serves as the default when no real hook is installed.
     */
    BonusHook NONE = new BonusHook() {
        @Override
        public void recompute(EntityPlayerMP player, String cause) {
                // does nothing
        }
    };

    /** Recomputes all modifier contributions for the player and applies them. */
    void recompute(EntityPlayerMP player, String cause);
}
