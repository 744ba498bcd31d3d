package com.veldemex.jafs.state;

import com.veldemex.jafs.core.FoodSlot;

import java.util.List;

/**
 * Per-player food state: the active slots, the recovery cooldown, and a revision counter.
 */
public interface IFoodState {

    /** The active slots in insertion order. Callers mutate this list directly. */
    List<FoodSlot> slots();

    /**
     * The recovery cooldown in ticks.
     */
    int recoveryDelayTicks();

    /**
     * FoodState clamps negatives to 0.
     */
    void setRecoveryDelayTicks(int ticks);

    /** A change counter, bumped when the state changes. */
    long revision();

    /**
     * Must be called after direct edits to slots().
     */
    void bumpRevision();
}
