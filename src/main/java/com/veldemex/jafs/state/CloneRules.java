package com.veldemex.jafs.state;

/**
 * Decides how per-player food state follows a player through death and dimension transport.
 *
 * <p>The three outcomes:
 * <ul>
 *   <li>Not a death (a dimension transport) — the food travels; the source is untouched.</li>
 *   <li>A death with keepFoodsOnDeath on — the food is kept; the recovery delay is reset.</li>
 *   <li>A death with keepFoodsOnDeath off — the slots are cleared and the recovery delay is
 *       reset.</li>
 * </ul>
 */
public final class CloneRules {

    public enum Result {
        /** A transport — the food was carried over as-is. */
        COPIED,
        /** A death the player keeps their food through. */
        KEPT,
        /** A death that clears the food. */
        CLEARED
    }

    private CloneRules() {
    }

    /**
     * Applies the clone policy from {@code original} (the pre-clone capability owner) into
     * {@code clone} (the freshly-constructed post-clone one).
     *
     * @param original         the player's state before the clone
     * @param clone            the player's state after the clone; mutated in place
     * @param death            true for a death respawn, false for a dimension transport
     * @param keepFoodsOnDeath the death policy; ignored when {@code death} is false
     */
    public static Result apply(IFoodState original, FoodState clone, boolean death, boolean keepFoodsOnDeath) {
        // Transport copies everything, the recovery delay included; original is only read.
        if (!death) {
            clone.copyFrom(original);
            return Result.COPIED;
        }
        if (keepFoodsOnDeath) {
            clone.copyFrom(original);
            // Set after copyFrom, overriding the copied delay.
            clone.setRecoveryDelayTicks(0);
            return Result.KEPT;
        }
        // Bump the revision after clearing so the change is recorded.
        clone.slots().clear();
        clone.setRecoveryDelayTicks(0);
        clone.bumpRevision();
        return Result.CLEARED;
    }
}
