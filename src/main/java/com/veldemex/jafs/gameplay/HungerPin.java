package com.veldemex.jafs.gameplay;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.FoodStats;

/**
 * Holds vanilla hunger at a fixed level so native starvation never fires.
 * Depletion is owned by JAFS timers.
 */
public final class HungerPin {

    /**
     * apply writes this value whenever the level differs, so changing it re-pins every player on
     * their next apply.
     */
    public static final int PINNED_FOOD_LEVEL = 10;

    private HungerPin() {
        // only static helpers
    }

    /**
     * Sets the player's food level to the pin and says whether anything
     * was changed, so the caller knows whether to push a change to the
     * client.
     */
    public static boolean apply(EntityPlayerMP player) {
        FoodStats stats = player.func_71024_bL();
        if (stats.func_75116_a() == PINNED_FOOD_LEVEL) {
            // already pinned: nothing was changed, so nothing needs to
            // reach the client
            return false;
        }
        // Only the food level is written, and only when it differed. That is why true means a
        // client update is needed.
        stats.func_75114_a(PINNED_FOOD_LEVEL);
        // Saturation is left untouched.
        return true;
    }
}
