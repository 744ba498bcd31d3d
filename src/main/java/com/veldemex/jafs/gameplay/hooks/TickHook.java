package com.veldemex.jafs.gameplay.hooks;

import com.veldemex.jafs.gameplay.FoodTicker;
import com.veldemex.jafs.gameplay.HungerPin;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Drives the per-player pass on the server: {@link HungerPin} is applied in
 * both tick phases, and the {@link FoodTicker} runs at END.
 */
public final class TickHook {

    private final FoodTicker ticker;

    public TickHook(FoodTicker ticker) {
        this.ticker = ticker;
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Client players are skipped; all of this runs on the server only.
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Runs in both START and END phases, so the pin is applied before and after the player's
        // update in each tick.
        HungerPin.apply(player);
        if (event.phase == TickEvent.Phase.END) {
            // Only at END, so the ticker runs once per tick.
            ticker.tick(player);
        }
    }
}
