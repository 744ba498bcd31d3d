package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.config.GameplaySettings;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.network.FoodStateSnapshotMessage;
import com.veldemex.jafs.network.JafsNetwork;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Decides when a player's {@link FoodStateSnapshotMessage} is re-sent: when
 * something changed (dirty flag), periodically as a ~5 s safety net while the
 * player has foods, and immediately when the effective hunger rate changes.
 */
public class SyncService {

    /** Safety-net correction cadence in game ticks (~5 s). */
    public static final int CORRECTION_TICKS = 100;

    private static final class Tracker {
        /**
         * Starts at CORRECTION_TICKS, so a player who has foods gets a snapshot on the first tick.
         */
        int ticksSinceSend = CORRECTION_TICKS;
        boolean dirty;
        /**
         * NaN never compares equal to a real rate, so the first tick with foods always counts as a
         * rate change.
         */
        double lastRate = Double.NaN;
    }

    /** Ignores dirty marks and ticks, so it never sends on its own. */
    public static final SyncService NONE = new SyncService() {
        // Only markDirty and tick are overridden; a direct sendNow call still sends.
        public void markDirty(EntityPlayerMP player) {
        }
        public void tick(EntityPlayerMP player, double effectiveRate) {
        }
    };

    /**
     * Keyed by player UUID; an entry stays until forget removes it.
     */
    private final Map<UUID, Tracker> trackers = new HashMap<UUID, Tracker>();

    /**
     * Creates the tracker on first use.
     */
    private Tracker tracker(EntityPlayerMP player) {
        Tracker tracker = trackers.get(player.func_110124_au());
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(player.func_110124_au(), tracker);
        }
        return tracker;
    }

    /** Request a snapshot on the next {@link #tick} (slot/state mutation). */
    public void markDirty(EntityPlayerMP player) {
        tracker(player).dirty = true;
    }

    /**
     * Send immediately, resetting the cadence.
     * Carries not just the slots but the definitions revision, food limit,
     * eligibility threshold and the player's current health.
     */
    public void sendNow(EntityPlayerMP player, double effectiveRate) {
        IFoodState state = FoodStateCapability.get(player);
        // Without the capability nothing is sent and the tracker is left unchanged, so a dirty
        // flag stays set and tick tries again next tick.
        if (state == null) {
            return;
        }
        List<FoodStateSnapshotMessage.Entry> entries = new ArrayList<FoodStateSnapshotMessage.Entry>();
        for (FoodSlot slot : state.slots()) {
            entries.add(new FoodStateSnapshotMessage.Entry(
                    slot.definitionId(), slot.remainingTicks(), slot.fullTicks(),
                    ActiveFoodService.isEligible(slot)));
        }
        GameplaySettings settings = GameplayConfig.current();
        JafsNetwork.sendSnapshot(player, new FoodStateSnapshotMessage(entries, effectiveRate,
                FoodDefinitionFile.current().revision(), player.func_110143_aJ(),
                settings.activeFoodLimit(), settings.eligibilityThresholdPercent()));
        // The cadence is reset only after a snapshot was actually sent.
        Tracker tracker = tracker(player);
        tracker.dirty = false;
        tracker.ticksSinceSend = 0;
        tracker.lastRate = effectiveRate;
    }

    /** Called once per server player tick. */
    public void tick(EntityPlayerMP player, double effectiveRate) {
        Tracker tracker = tracker(player);
        IFoodState state = FoodStateCapability.get(player);
        boolean hasFoods = state != null && !state.slots().isEmpty();
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        boolean rateChanged = hasFoods && Double.compare(effectiveRate, tracker.lastRate) != 0;
        // A dirty flag sends even with no foods, so the client learns the list became empty.
        if (tracker.dirty || rateChanged || (hasFoods && tracker.ticksSinceSend >= CORRECTION_TICKS)) {
            sendNow(player, effectiveRate);
        } else if (tracker.ticksSinceSend < CORRECTION_TICKS) {
            tracker.ticksSinceSend++;
        }
        // An empty player with nothing dirty intentionally sends nothing more.
    }

    /**
     * Without this call the player's tracker stays in the map.
     */
    public void forget(EntityPlayerMP player) {
        trackers.remove(player.func_110124_au());
    }
}
