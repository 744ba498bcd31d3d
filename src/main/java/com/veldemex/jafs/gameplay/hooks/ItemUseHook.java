/*
 * Routes configured item meals on the server through MealGate in the order of an item's use: right
 * click previews, use start begins, finish completes, and stop cancels. Bitter berries skip the
 * preview and use beginClear and finishClear instead. A rejected preview or begin cancels the
 * event and resends the player's metadata to the client.
 */
package com.veldemex.jafs.gameplay.hooks;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.gameplay.MealGate;
import com.veldemex.jafs.item.JafsItems;
import com.veldemex.jafs.network.ItemKeys;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.network.play.server.SPacketEntityMetadata;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Item eating and drinking via {@code PlayerInteractEvent.RightClickItem} and
 * {@code LivingEntityUseItemEvent}. A rejected meal cancels the event, tells
 * the player why and resends the player's entity metadata to the client.
 * Bitter berries run a clear through the meal gate instead of a meal.
 */
public final class ItemUseHook {

    private final MealGate gate;

    public ItemUseHook(MealGate gate) {
        this.gate = gate;
    }

    /** Previews the meal on right click, before the item starts being used. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The client and any non-EntityPlayerMP player are skipped here, so only the server
        // consults the gate.
        if (event.getWorld().field_72995_K || !(event.getEntityPlayer() instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        // Berries get no preview. Their only gate check is beginClear in onStart.
        if (JafsItems.isBitterBerries(event.getItemStack())) {
            return;
        }
        ConsumableKey key = ItemKeys.of(event.getItemStack(), FoodDefinitionFile.current());
        // A null key means the stack has no configured definition, and vanilla use proceeds
        // untouched.
        if (key == null) {
            return;
        }
        // This is the same DRINK test onStart passes to begin, so preview and begin see the same
        // flag for one stack.
        boolean drinkAction = event.getItemStack().func_77975_n() == EnumAction.DRINK;
        MealGate.Decision decision = gate.preview(player, key,
                new TextComponentString(event.getItemStack().func_82833_r()), drinkAction);
        if (!decision.accepted) {
            event.setCanceled(true);
            // PASS is reported as the click's result once the event is cancelled.
            event.setCancellationResult(EnumActionResult.PASS);
            player.func_146105_b(decision.message, true);
            // The true flag sends the full data-manager contents, the same resync onStart does on
            // rejection.
            player.field_71135_a.func_147359_a(new SPacketEntityMetadata(player.func_145782_y(), player.func_184212_Q(), true));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onStart(LivingEntityUseItemEvent.Start event) {
        EntityPlayerMP player = serverPlayer(event);
        if (player == null) {
            return;
        }
        MealGate.Decision decision;
        if (JafsItems.isBitterBerries(event.getItem())) {
            decision = gate.beginClear(player);
        } else {
            ConsumableKey key = ItemKeys.of(event.getItem(), FoodDefinitionFile.current());
            if (key == null) {
                return; // Unconfigured items are left to vanilla.
            }
            decision = gate.begin(player, key, new TextComponentString(event.getItem().func_82833_r()),
                    event.getItem().func_77975_n() == EnumAction.DRINK);
        }
        if (!decision.accepted) {
            event.setCanceled(true);
            // Tell the player why.
            player.func_146105_b(decision.message, true);
            // Resync the player's entity metadata with the client.
            player.field_71135_a.func_147359_a(new SPacketEntityMetadata(player.func_145782_y(), player.func_184212_Q(), true));
        }
    }

    @SubscribeEvent
    public void onFinish(LivingEntityUseItemEvent.Finish event) {
        EntityPlayerMP player = serverPlayer(event);
        if (player == null) {
            return;
        }
        // Bitter berries finish a clear instead of a meal.
        if (JafsItems.isBitterBerries(event.getItem())) {
            gate.finishClear(player);
            return;
        }
        // The key is recomputed from the finished stack against the current definitions rather
        // than carried over from onStart. A reload between start and finish can therefore change
        // what is passed.
        gate.finish(player, ItemKeys.of(event.getItem(), FoodDefinitionFile.current()));
    }

    @SubscribeEvent
    public void onStop(LivingEntityUseItemEvent.Stop event) {
        EntityPlayerMP player = serverPlayer(event);
        if (player != null) {
            // Any interrupted use, bitter berries included, goes to cancel. There is no
            // clear-specific cancel.
            gate.cancel(player);
        }
    }

    /**
     * This returns null for every other living entity, so each use-item handler acts only for
     * server players.
     */
    private static EntityPlayerMP serverPlayer(LivingEntityUseItemEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) {
            return null;
        }
        return (EntityPlayerMP) event.getEntityLiving();
    }
}
