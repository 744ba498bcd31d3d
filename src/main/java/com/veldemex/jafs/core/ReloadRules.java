package com.veldemex.jafs.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Reload reconciliation for tracked food.
 *
 * <p>Active slots are re-read against the fresh definitions: a definition
 * that lost every modifier (or disappeared) takes its slot out; a resized
 * definition keeps the remaining time, capped to the new full. Slots whose
 * definition kept its full duration are not touched.</p>
 */
public final class ReloadRules {

    public enum Kind { REMOVED, CAPPED, RESIZED }

    /** One slot change for the caller to report. */
    public static final class Change {

        public final Kind kind;
        public final String definitionId;
        /** The slot's state after the change (0 for removals). */
        public final int remainingTicks;
        public final int fullTicks;

        Change(Kind kind, String definitionId, int remainingTicks, int fullTicks) {
            this.kind = kind;
            this.definitionId = definitionId;
            this.remainingTicks = remainingTicks;
            this.fullTicks = fullTicks;
        }
    }

    private ReloadRules() {}

    /** Reconcile the slots in place against the fresh set; the returned
     *  changes are in slot order, removals included. */
    public static List<Change> apply(List<FoodSlot> slots, DefinitionSet set) {
        List<Change> changes = new ArrayList<Change>();
        for (int i = 0; i < slots.size(); i++) {
            FoodSlot slot = slots.get(i);
            FoodDefinition definition = set.get(slot.definitionId());
            if (definition == null || !definition.hasModifiers()) {
                // remove(i--) makes the loop revisit index i, which now holds the next slot.
                slots.remove(i--);
                // A removal reports 0 remaining and the old full duration.
                changes.add(new Change(Kind.REMOVED, slot.definitionId(), 0, slot.fullTicks()));
                continue;
            }
            // A slot whose full duration is unchanged produces no change entry, even if the
            // definition's modifiers changed.
            if (definition.fullTicks() != slot.fullTicks()) {
                FoodSlot resized = FoodTimers.withFullTicks(slot, definition.fullTicks());
                slots.set(i, resized);
                // CAPPED when the old remaining time exceeded the new full and was cut; RESIZED
                // when it was kept.
                Kind kind = resized.remainingTicks() != slot.remainingTicks()
                        ? Kind.CAPPED : Kind.RESIZED;
                changes.add(new Change(kind, slot.definitionId(),
                        resized.remainingTicks(), resized.fullTicks()));
            }
        }
        return changes;
    }
}
