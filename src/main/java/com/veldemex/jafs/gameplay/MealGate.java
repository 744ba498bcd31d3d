package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.config.GameplaySettings;
import com.veldemex.jafs.core.ConsumableKey;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.MealRules;
import com.veldemex.jafs.core.PendingMeals;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * Meal-gate coordination for item use. JAFS decides when eating or drinking
 * begins and activates (or does not) when it finishes. Bitter berries are a
 * special meal: they clear all foods on finish; eligibility does not apply.
 */
public final class MealGate {

    /** Player-facing refusal: eligibility not reached. */
    public static final String MESSAGE_INELIGIBLE =
            "message.jafs.ineligible";
    /** Drink variant of the eligibility refusal. */
    public static final String MESSAGE_INELIGIBLE_DRINK =
            "message.jafs.ineligible_drink";
    /** Player-facing refusal: the active food limit is reached. */
    public static final String MESSAGE_NO_SLOT =
            "message.jafs.no_slot";

    /**
     * This is stored in place of a definition id while a clear is armed; finishClear acts only on
     * this value.
     */
    private static final String CLEAR_PENDING = "<clear>";

    /** Outcome of the start-of-eating decision. */
    public static final class Decision {

        public final boolean accepted;
        public final ITextComponent message;
        /** Set for accepted configured meals; null otherwise. */
        public final MealRules.Outcome outcome;

        private Decision(boolean accepted, ITextComponent message,
                         MealRules.Outcome outcome) {
            this.accepted = accepted;
            this.message = message;
            this.outcome = outcome;
        }

        static Decision accepted(MealRules.Outcome outcome) {
            return new Decision(true, null, outcome);
        }

        /**
         * This shared acceptance has a null outcome. It is returned for unconfigured food, absent
         * state and clears.
         */
        public static final Decision ACCEPTED = new Decision(true, null, null);
    }

    private final ActiveFoodService service;

    private final PendingMeals<UUID> pending = new PendingMeals<>();

    public MealGate(ActiveFoodService service) {
        this.service = service;
    }

    /** Food-wording decision. */
    public Decision begin(EntityPlayerMP player, ConsumableKey key, ITextComponent foodName) {
        return begin(player, key, foodName, false);
    }

    /**
     * Decide on eating. Unconfigured food is accepted without state.
     * Configured food is accepted only if eligibility is reached and a slot
     * is free; otherwise the item use must be canceled by the caller. Drinks
     * use the same decision rules with drink wording. Acceptance arms
     * {@link #finish}.
     */
    public Decision begin(EntityPlayerMP player, ConsumableKey key,
                          ITextComponent foodName, boolean drink) {
        // A new use attempt supersedes any stale pending meal (canceled use).
        pending.cancel(player.func_110124_au());

        FoodDefinition definition = resolve(player, key);
        if (definition == null) {
            return Decision.ACCEPTED;
        }
        Decision decision = decide(player, definition, foodName, drink);
        // Only accepted configured meals arm finish. After a refusal nothing is pending, since the
        // cancel above already ran.
        if (decision.accepted) {
            pending.begin(player.func_110124_au(), definition.id());
            Diag.event("meal accepted {} for {}: {}", definition.id(),
                    player.func_70005_c_(), decision.outcome);
        }
        return decision;
    }

    /**
     * The same decision as {@link #begin} without touching pending state.
     * {@code ACCEPTED} also covers "not applicable" (unconfigured food, no
     * capability).
     */
    public Decision preview(EntityPlayerMP player, ConsumableKey key,
                            ITextComponent foodName, boolean drink) {
        FoodDefinition definition = resolve(player, key);
        return definition == null
                ? Decision.ACCEPTED : decide(player, definition, foodName, drink);
    }

    private static Decision decide(EntityPlayerMP player, FoodDefinition definition,
                                   ITextComponent foodName, boolean drink) {
        // Without JAFS state the meal is not governed, so it is accepted.
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return Decision.ACCEPTED;
        }
        GameplaySettings settings = GameplayConfig.current();
        MealRules.Outcome outcome = MealRules.decide(state.slots(), definition.id(),
                settings.activeFoodLimit(), settings.eligibilityThresholdPercent());
        if (!outcome.accepted()) {
            Diag.event("meal refused {} for {}: {}", definition.id(),
                    player.func_70005_c_(), outcome.kind());
            // Only the ineligible refusal names the food and takes drink wording; every other
            // refusal shows the no-slot message.
            ITextComponent message = outcome.kind()
                    == MealRules.Kind.REFUSE_INELIGIBLE
                    ? new TextComponentTranslation(
                        drink ? MESSAGE_INELIGIBLE_DRINK : MESSAGE_INELIGIBLE,
                        foodName)
                    : new TextComponentTranslation(MESSAGE_NO_SLOT);
            return new Decision(false, message, null);
        }
        return Decision.accepted(outcome);
    }

    /**
     * Bitter berries: arms the clear; eligibility and slot checks do not
     * apply.
     */
    public Decision beginClear(EntityPlayerMP player) {
        pending.cancel(player.func_110124_au());
        // State is read only for the log count; the clear is armed even without a capability.
        IFoodState state = FoodStateCapability.get(player);
        pending.begin(player.func_110124_au(), CLEAR_PENDING);
        Diag.event("clear accepted for {}: {} foods active",
                player.func_70005_c_(), state == null ? 0 : state.slots().size());
        return Decision.ACCEPTED;
    }

    /** Eat completion of bitter berries: clear every food, no activation. */
    public void finishClear(EntityPlayerMP player) {
        // take removes whatever is pending. A pending configured meal is dropped even when this
        // returns early.
        String marker = pending.take(player.func_110124_au());
        if (!CLEAR_PENDING.equals(marker)) {
            return;
        }
        int cleared = service.clearAll(player, "bitter berries");
        if (cleared == 0) {
            Diag.event("bitter berries eaten by {} with nothing to clear",
                    player.func_70005_c_());
        }
    }

    /** Eat completion: activate the pending accepted file-configured meal. */
    public void finish(EntityPlayerMP player, ConsumableKey key) {
        // A pending clear marker is consumed here too, and it matches no resolved id unless a
        // definition id equals it, so nothing activates.
        String pendingId = pending.take(player.func_110124_au());
        if (pendingId == null) {
            return;
        }
        FoodDefinition definition = resolve(player, key);
        // The finished item can resolve differently from the one begun, for example after a
        // reload. A mismatch activates nothing.
        if (definition == null || !definition.id().equals(pendingId)) {
            Diag.event("meal finish for {} resolved to {} instead of {}; nothing activated",
                    player.func_70005_c_(), definition == null ? "nothing" : definition.id(),
                    pendingId);
            return;
        }
        IFoodState state = FoodStateCapability.get(player);
        if (state == null) {
            return;
        }
        GameplaySettings settings = GameplayConfig.current();
        // The rules are checked again because slots or settings may have changed while the item
        // was in use. A refusal now activates nothing.
        MealRules.Outcome outcome = MealRules.decide(state.slots(), definition.id(),
                settings.activeFoodLimit(), settings.eligibilityThresholdPercent());
        if (!outcome.accepted()) {
            Diag.event("meal finish for {} no longer allowed ({}); nothing activated",
                    player.func_70005_c_(), outcome.kind());
            return;
        }
        service.applyMeal(player, definition, outcome);
    }

    /** Drop the pending meal. */
    public void cancel(EntityPlayerMP player) {
        pending.cancel(player.func_110124_au());
    }

    private static FoodDefinition resolve(EntityPlayerMP player, ConsumableKey key) {
        if (key == null) {
            return null;
        }
        DefinitionSet.Resolution resolution =
                FoodDefinitionFile.current().resolve(key);
        // With a same-priority conflict no definition applies, so begin and preview treat the item
        // as unconfigured and accept it.
        if (resolution.isConflict()) {
            Diag.LOGGER.warn("Food definitions {} conflict for {} (same priority); none applies",
                    resolution.conflicting(), key);
            return null;
        }
        return FoodDefinitionFile.current().configured(key);
    }
}
