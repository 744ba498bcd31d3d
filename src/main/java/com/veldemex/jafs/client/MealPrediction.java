package com.veldemex.jafs.client;

import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.FoodTimers;
import com.veldemex.jafs.core.MealRules;
import com.veldemex.jafs.network.FoodStateSnapshotMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side predictions of the server's meal decisions, with no game-state coupling: slot
 * projection from a snapshot and refusal through the shared {@link MealRules} decision. The
 * server stays authoritative.
 */
public final class MealPrediction {

    private MealPrediction() {
    }

    /**
     * Projects the snapshot entries forward by {@code elapsedTicks} under {@code rate}, as food
     * slots.
     */
    public static List<FoodSlot> slotsAfter(List<FoodStateSnapshotMessage.Entry> entries,
                                            double elapsedTicks, double rate) {
        // Sized up front: there is exactly one slot per entry, in the same order.
        List<FoodSlot> out = new ArrayList<FoodSlot>(entries.size());
        for (FoodStateSnapshotMessage.Entry entry : entries) {
            // Only the remaining time is advanced; the full duration is carried over unchanged.
            out.add(new FoodSlot(entry.definitionId,
                    FoodTimers.remainingAfter(entry.remainingTicks, elapsedTicks, rate),
                    entry.fullTicks));
        }
        return out;
    }

    /** The shared {@link MealRules} decision for eating {@code definitionId} now. */
    public static MealRules.Outcome predict(List<FoodSlot> slotsNow, String definitionId,
                                            int activeFoodLimit, int thresholdPercent) {
        // The same MealRules.decide the class doc calls shared, so the prediction follows the
        // server's rules and differs only through the inputs the client passes in.
        return MealRules.decide(slotsNow, definitionId, activeFoodLimit, thresholdPercent);
    }

    /** Whether the shared {@link MealRules} decision would refuse the food. */
    public static boolean wouldRefuse(List<FoodSlot> projected, String definitionId,
                                      int activeFoodLimit, int thresholdPercent) {
        // The id is passed straight to decide like any other; this is just the negation of
        // accepted().
        return !MealRules.decide(projected, definitionId, activeFoodLimit, thresholdPercent)
                .accepted();
    }
}
