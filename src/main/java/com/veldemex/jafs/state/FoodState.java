package com.veldemex.jafs.state;

import com.veldemex.jafs.core.FoodSlot;

import java.util.ArrayList;
import java.util.List;

/** Plain mutable holder implementing {@link IFoodState}; the capability instance per player. */
public final class FoodState implements IFoodState {

    private final List<FoodSlot> slots = new ArrayList<>();
    private int recoveryDelayTicks;
    private long revision;

    @Override
    public List<FoodSlot> slots() {
        // The live list is returned. Callers that change it must call bumpRevision themselves.
        return slots;
    }

    @Override
    public int recoveryDelayTicks() {
        return recoveryDelayTicks;
    }

    @Override
    public void setRecoveryDelayTicks(int ticks) {
        // Negatives clamp to 0: -5 becomes 0.
        this.recoveryDelayTicks = ticks < 0 ? 0 : ticks;
    }

    @Override
    public long revision() {
        return revision;
    }

    @Override
    public void bumpRevision() {
        // Revision is per instance and counts changes here. It is not copied from other states.
        this.revision++;
    }

    /** Replaces this state's entire content with a deep copy of {@code other}. */
    public void copyFrom(IFoodState other) {
        // Building new slots keeps later changes to either state from reaching the other.
        slots.clear();
        for (FoodSlot slot : other.slots()) {
            slots.add(new FoodSlot(slot.definitionId(), slot.remainingTicks(), slot.fullTicks()));
        }
        recoveryDelayTicks = other.recoveryDelayTicks();
        // The copy bumps this state's own counter rather than taking the source's revision.
        bumpRevision();
    }
}
