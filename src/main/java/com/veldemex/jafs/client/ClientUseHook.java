package com.veldemex.jafs.client;

import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.MealRules;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.item.JafsItems;
import com.veldemex.jafs.network.ItemKeys;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Cancels, on the client, uses of configured food that the server would refuse, so the local
 * player does not start an eat that is going to be denied.
 *
 * <p>The server remains authoritative; the prediction uses the synced client food state and the
 * same {@link MealRules} decision.
 */
@SideOnly(Side.CLIENT)
public final class ClientUseHook {

    /**
     * Cancels a right click with a food the prediction says would be refused, for the local
     * player only.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only the local player's own clicks are predicted; events for anyone else pass through
        // untouched.
        if (!event.getWorld().field_72995_K || event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) {
            return;
        }
        Refusal refusal = predictedRefusal(event.getItemStack());
        if (refusal == null) {
            return;
        }
        // Cancelling stops the eat before it starts, and PASS is reported as the click's result.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.PASS);
        Diag.event("client predicted refusal {} for {}", refusal.kind, refusal.definitionId);
    }

    /**
     * Cancels the start of an item use by the local player when the prediction says it would be
     * refused.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onStart(LivingEntityUseItemEvent.Start event) {
        // Same local-player filter as onRightClickItem; entities that are not players return
        // first.
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || !event.getEntityLiving().field_70170_p.field_72995_K
                || event.getEntityLiving() != Minecraft.func_71410_x().field_71439_g) {
            return;
        }
        if (predictedRefusal(event.getItem()) != null) {
            event.setCanceled(true);
        }
    }

    /** The definition id a refusal is for, with which gate refused it, for the diagnostic line. */
    private static final class Refusal {
        final String definitionId;
        final MealRules.Kind kind;

        Refusal(String definitionId, MealRules.Kind kind) {
            this.definitionId = definitionId;
            this.kind = kind;
        }
    }

    /**
     * Predicts whether the server would refuse {@code stack} right now, from the synced client
     * food state. Returns the refusal, or {@code null} when the eat would be accepted.
     */
    private static Refusal predictedRefusal(ItemStack stack) {
        // Bitter berries return before any definition lookup, so they are never cancelled here
        // whatever their configuration.
        if (JafsItems.isBitterBerries(stack)) {
            return null; // never predicted on the client
        }
        DefinitionSet definitions = ClientDefinitions.definitions();
        ConsumableKey key = ItemKeys.of(stack, definitions);
        // A stack with no key, or a key with no configured definition, is never refused.
        FoodDefinition definition = key == null ? null : definitions.configured(key);
        if (definition == null) {
            return null; // not a configured food
        }
        MealRules.Outcome outcome = MealPrediction.predict(
                ClientFoodState.slotsNow(), definition.id(),
                ClientFoodState.activeFoodLimit(), ClientFoodState.eligibilityThresholdPercent());
        // Callers treat any non-null result as a cancel; the id and kind are kept only for the
        // diagnostic line.
        return outcome.accepted() ? null : new Refusal(definition.id(), outcome.kind());
    }
}
