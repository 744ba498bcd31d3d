/*
 * Keeps per-player gameplay state in step with player lifecycle events. Login, logout, respawn and
 * dimension change act only on server-side players: they reconcile or drop per-player entries and
 * push HUD snapshots. Logout clears the pending meal, food service, sync, recovery session and
 * effective rates for the player. Clone copies food state via CloneRules and, for non-death
 * clones, restores health and recomputes bonuses.
 */
package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.network.JafsNetwork;
import com.veldemex.jafs.property.PropertyRegistry;
import com.veldemex.jafs.state.CloneRules;
import com.veldemex.jafs.state.FoodState;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Player lifecycle handling: login, logout, respawn, dimension change and
 * capability cloning.
 */
public final class LifecycleHandlers {

    private final JafsGameplay gameplay;

    public LifecycleHandlers(JafsGameplay gameplay) {
        this.gameplay = gameplay;
    }

    /** Join: reconcile the capability, send definitions, refresh bonuses and sync. */
    @SubscribeEvent
    public void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // The pin result is only reported in the login log line.
        boolean pinApplied = HungerPin.apply(player);
        // Reconciles stored foods against the current definition file; the count returned is only
        // logged.
        int reconciled = gameplay.service().reconcile(player, FoodDefinitionFile.current());
        JafsNetwork.sendDefinitions(player, FoodDefinitionFile.current(), PropertyRegistry.get().all());
        gameplay.bonuses().recompute(player, "login");
        // The snapshot is sent after the bonus recompute, so the effective rate it carries comes
        // from the refreshed bonuses.
        gameplay.sync().sendNow(player, gameplay.ticker().effectiveRate(player));
        // The state may be absent; the log then shows -1 for the food count and the recovery
        // delay.
        IFoodState state = FoodStateCapability.get(player);
        Diag.event("login player={} pinApplied={} foods={} reconciled={} recoveryDelayTicks={} definitionsSent={}",
                player.func_70005_c_(), pinApplied,
                state == null ? -1 : state.slots().size(), reconciled,
                state == null ? -1 : state.recoveryDelayTicks(),
                FoodDefinitionFile.current().size());
        gameplay.notices().onLogin(player);
    }

    @SubscribeEvent
    public void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // The pending meal is canceled first, so a finish after logout finds nothing to activate.
        gameplay.gate().cancel(player);
        gameplay.service().forget(player);
        gameplay.sync().forget(player);
        gameplay.recovery().forget(player);
        PropertyRegistry.get().rates().forget(player);
    }

    /** Respawn: drop the recovery session, recompute bonuses and resync. */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Dropping the session discards the heal carry and last status. The next recovery tick
        // starts a fresh session, whose first status is logged only if it is healing.
        gameplay.recovery().forget(player);
        gameplay.bonuses().recompute(player, "respawn");
        gameplay.sync().sendNow(player, gameplay.ticker().effectiveRate(player));
    }

    /** Dimension change: send an immediate HUD snapshot. */
    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        gameplay.sync().sendNow((EntityPlayerMP) event.player,
                gameplay.ticker().effectiveRate((EntityPlayerMP) event.player));
    }

    /**
     * Clone: copies the food state per {@link CloneRules}. A clone that is not
     * a death recomputes bonuses and keeps the original's health if higher.
     */
    @SubscribeEvent
    public void onClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        IFoodState from = FoodStateCapability.get(event.getOriginal());
        IFoodState to = FoodStateCapability.get(event.getEntityPlayer());
        // Both players need state, and the target must be the concrete FoodState that CloneRules
        // writes into.
        if (from == null || !(to instanceof FoodState)) {
            return;
        }
        // Counted before CloneRules runs, so the CLEARED log reports the foods held at death.
        int foodsAtDeath = from.slots().size();
        CloneRules.Result result = CloneRules.apply(from, (FoodState) to,
                event.isWasDeath(), GameplayConfig.current().keepFoodsOnDeath());
        switch (result) {
            case CLEARED:
                Diag.event("clone player={} death: cleared {} foods, delay reset",
                        event.getEntityPlayer().func_70005_c_(), foodsAtDeath);
                break;
            case KEPT:
                Diag.event("clone player={} death: kept {} foods (keepFoodsOnDeath), delay reset",
                        event.getEntityPlayer().func_70005_c_(), to.slots().size());
                break;
            // Any other result is a non-death clone.
            default:
                if (event.getEntityPlayer() instanceof EntityPlayerMP) {
                    EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
                    gameplay.bonuses().recompute(player, "clone");
                    float original = event.getOriginal().func_110143_aJ();
                    // Health is only raised, never lowered. For example, original 14.0 and new
                    // 20.0 leaves 20.0, while original 14.0 and new 10.0 sets 14.0.
                    if (original > player.func_110143_aJ()) {
                        player.func_70606_j(original);
                    }
                }
                // Logged after the possible restore, so the health shown is the final value.
                Diag.event("clone player={} kept {} foods (not a death), health {}",
                        event.getEntityPlayer().func_70005_c_(), to.slots().size(),
                        event.getEntityPlayer().func_110143_aJ());
                break;
        }
    }
}
