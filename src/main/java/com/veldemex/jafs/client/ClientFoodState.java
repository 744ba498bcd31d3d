/*
 * Holds the last food-state snapshot from the server and extrapolates it forward in client time.
 * accept stores the entries, the rate, the limits and the client world time at arrival.
 * remainingNow, realTicksLeft and slotsNow then age each entry by the world ticks elapsed since
 * that arrival, at the stored rate, so the displayed values count down between snapshots.
 * ApiSource combines the same data with ClientDefinitions' modifiers into the public
 * ActiveFoodView list. clear resets only the entries and the rate.
 */
package com.veldemex.jafs.client;

import com.veldemex.jafs.api.ActiveFoodView;
import com.veldemex.jafs.api.ModifierView;
import com.veldemex.jafs.api.client.ClientFoodApi;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.FoodTimers;
import com.veldemex.jafs.core.Modifier;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.network.FoodStateSnapshotMessage;
import com.veldemex.jafs.network.JafsNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientFoodState implements JafsNetwork.SnapshotSink {

    private static volatile List<FoodStateSnapshotMessage.Entry> entries = Collections.emptyList();

    /**
     * The server-reported rate; FoodTimers receives it, and realTicksLeft divides by it. It stays
     * 1.0 until the first snapshot.
     */
    private static volatile double rate = 1.0D;

    /**
     * Client world time when the current snapshot was stored; elapsedTicks measures from here.
     */
    private static volatile long receivedAtWorldTicks = 0L;

    private static volatile int activeFoodLimit = 1;

    private static volatile int eligibilityThresholdPercent = 0;

    /**
     * realTicksLeft clamps its long result to this value before narrowing it to int.
     */
    static final int MAX_DISPLAY_TICKS = Integer.MAX_VALUE - 20;

    public static List<FoodStateSnapshotMessage.Entry> entries() {
        return entries;
    }

    public static double rate() {
        return rate;
    }

    /**
     * Turns extrapolated remaining ticks into real ticks by dividing by the rate; for example, 600
     * remaining at rate 2.0 gives 300. A zero or negative rate returns -1 instead of dividing.
     */
    public static int realTicksLeft(FoodStateSnapshotMessage.Entry entry) {
        double currentRate = rate;
        if (currentRate <= 0.0) {
            return -1;
        }
        long ticks = Math.round(remainingNow(entry) / currentRate);
        return ticks > MAX_DISPLAY_TICKS ? MAX_DISPLAY_TICKS : (int) ticks;
    }

    public static int remainingNow(FoodStateSnapshotMessage.Entry entry) {
        return FoodTimers.remainingAfter(entry.remainingTicks, elapsedTicks(), rate);
    }

    private static double elapsedTicks() {
        // Clamped at zero, so a world clock that reads earlier than the arrival time never ages
        // entries backwards.
        return Math.max(0L, worldTicks() - receivedAtWorldTicks);
    }

    private static long worldTicks() {
        WorldClient world = Minecraft.func_71410_x().field_71441_e;
        // With no world loaded, the time is 0, and the clamp in elapsedTicks then yields no
        // elapsed ticks.
        return world == null ? 0L : world.func_82737_E();
    }

    public static int activeFoodLimit() {
        return activeFoodLimit;
    }

    public static int eligibilityThresholdPercent() {
        return eligibilityThresholdPercent;
    }

    public static List<FoodSlot> slotsNow() {
        // Ages every entry by the same elapsed time and rate that remainingNow uses, so slots and
        // single entries agree.
        return MealPrediction.slotsAfter(entries, elapsedTicks(), rate);
    }

    @Override
    public void accept(final FoodStateSnapshotMessage message) {
        Minecraft.func_71410_x().func_152344_a(new Runnable() {
            @Override
            public void run() {
                // The received list is wrapped read-only and not copied, so later changes to the
                // message's list would show through here.
                entries = Collections.unmodifiableList(message.entries());
                rate = message.effectiveRate();
                // The arrival time is taken beside the new entries on the client thread, so
                // elapsed time restarts from zero for the fresh remaining-tick values.
                receivedAtWorldTicks = worldTicks();
                activeFoodLimit = message.activeFoodLimit();
                eligibilityThresholdPercent = message.eligibilityThresholdPercent();
                preApplyLowerHealth(message.health());
                Diag.event("client snapshot foods={} rate={}", entries.size(), rate);
            }
        });
    }

    // Only lowers the local health; raises are left to the vanilla sync.
    private static void preApplyLowerHealth(float serverHealth) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // A negative server health is skipped, and an equal or higher value changes nothing; for
        // example, server 14.0 with local 20.0 sets 14.0, while server 20.0 with local 14.0 leaves
        // 14.0.
        if (player != null && serverHealth >= 0.0F && serverHealth < player.func_110143_aJ()) {
            player.func_70606_j(serverHealth);
        }
    }

    /**
     * Builds a new list on every call. An entry whose definition id is unknown on this client
     * still appears, just with no modifiers.
     */
    public static final class ApiSource implements ClientFoodApi.Source {

        @Override
        public List<ActiveFoodView> snapshot() {
            List<ActiveFoodView> views = new ArrayList<ActiveFoodView>();
            for (FoodStateSnapshotMessage.Entry entry : ClientFoodState.entries()) {
                List<ModifierView> modifiers = new ArrayList<ModifierView>();
                FoodDefinition definition = ClientDefinitions.definitions().get(entry.definitionId);
                if (definition != null) {
                    for (Modifier modifier : definition.modifiers()) {
                        modifiers.add(new ModifierView(modifier.propertyId(), modifier.operation(), modifier.amount()));
                    }
                }
                // The remaining ticks are the value extrapolated at call time, not the tick count
                // stored in the snapshot.
                views.add(new ActiveFoodView(entry.definitionId, ClientFoodState.remainingNow(entry),
                    entry.fullTicks, entry.eligible, modifiers));
            }
            return views;
        }
    }

    public static void clear() {
        entries = Collections.emptyList();
        rate = 1.0D;
    }
}
