package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.api.PaymentResult;
import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.config.GameplayConfig;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.DisplayFormat;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.FoodTimers;
import com.veldemex.jafs.core.MealRules;
import com.veldemex.jafs.core.ReloadRules;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * Orchestrates the gameplay state of each player's active foods.
 */
public final class ActiveFoodService {

    /**
     * One clock per player UUID, created on the first tick that finds active food. Only forget
     * removes an entry, so the map keeps every player ticked until then.
     */
    private final Map<UUID, FoodTimers.Clock> clocks = new HashMap<>();
    /**
     * The hooks start as NONE and the setters turn null into NONE, so calls through them never
     * need a null check.
     */
    private volatile BonusHook bonuses = BonusHook.NONE;
    private volatile SyncService sync = SyncService.NONE;

    ActiveFoodService() {
    }

    public void setBonusHook(BonusHook hook) {
        this.bonuses = hook == null ? BonusHook.NONE : hook;
    }

    public void setSyncService(SyncService service) {
        this.sync = service == null ? SyncService.NONE : service;
    }

    /**
     * A rejected outcome or missing state changes nothing. NEW_SLOT appends, so the new slot's
     * index is size - 1 after the add. REFRESH and REPLACE overwrite the slot at outcome.slot().
     */
    public void applyMeal(EntityPlayerMP player, FoodDefinition definition, MealRules.Outcome outcome) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || !outcome.accepted()) {
            return;
        }
        List<FoodSlot> slots = state.slots();
        // A fresh slot starts with remaining equal to its full duration.
        FoodSlot fresh = new FoodSlot(definition.id(), definition.fullTicks(), definition.fullTicks());
        switch (outcome.kind()) {
            case NEW_SLOT:
                slots.add(fresh);
                Diag.event("activated {} for {} in slot {}", definition.id(), player.func_70005_c_(), slots.size() - 1);
                break;
            case REFRESH:
                slots.set(outcome.slot(), fresh);
                Diag.event("refreshed {} for {} in slot {}", definition.id(), player.func_70005_c_(), outcome.slot());
                break;
            case REPLACE:
                FoodSlot removed = slots.set(outcome.slot(), fresh);
                Diag.event("replaced {} with {} for {} in slot {}", removed.definitionId(), definition.id(),
                        player.func_70005_c_(), outcome.slot());
                break;
            // Any other kind leaves before changed, so the revision is not bumped, bonuses are not
            // recomputed and nothing is synced.
            default:
                return;
        }
        changed(player, state, "meal");
    }

    public void tick(EntityPlayerMP player, double effectiveRate) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || state.slots().isEmpty()) {
            return;
        }
        FoodTimers.Clock clock = clocks.get(player.func_110124_au());
        if (clock == null) {
            // first tick for this player in this session, start clean
            // so no accumulation carried over from before
            clock = new FoodTimers.Clock();
            clocks.put(player.func_110124_au(), clock);
        }
        // When the clock yields no whole ticks, nothing advances and nothing is synced this call.
        int ticks = clock.step(effectiveRate);
        if (ticks == 0) {
            return;
        }
        int threshold = GameplayConfig.current().eligibilityThresholdPercent();
        // Counted before advancing so a threshold crossing can be seen afterwards. Only the count
        // is compared, so one slot gaining eligibility while another loses it in the same step
        // sends no sync.
        int eligibleBefore = countEligible(state.slots(), threshold);
        List<FoodSlot> expired = FoodTimers.advance(state.slots(), ticks);
        if (expired.isEmpty()) {
            // a slot crossing the eligibility threshold still needs a sync,
            // even without anything expiring
            if (countEligible(state.slots(), threshold) != eligibleBefore) {
                // Only a sync mark, not changed: the set of foods is the same, so there is no
                // revision bump and no bonus recompute.
                sync.markDirty(player);
            }
            return;
        }
        // Expired slots are removed one at a time, and each gets its own message.
        for (FoodSlot slot : expired) {
            state.slots().remove(slot);
            Diag.event("expired {} for {}", slot.definitionId(), player.func_70005_c_());
            notifyExpiry(player, slot.definitionId());
        }
        // changed runs once for all removals, not once per slot.
        changed(player, state, "expiration");
    }

    /**
     * Tells the player their food ran out, in the action bar. A definition
     * that no longer exists has no item to name, so that one expires
     * quietly.
     */
    private static void notifyExpiry(EntityPlayerMP player, String definitionId) {
        FoodDefinition definition = FoodDefinitionFile.current().get(definitionId);
        if (definition == null) {
            return;
        }
        // the item this food was made of, so the player sees its name
        // rather than its raw id, which means nothing in the game
        ItemStack stack = FoodNames.firstStack(definition);
        String key = FoodNames.isDrink(stack) ? MESSAGE_EXPIRED_DRINK : MESSAGE_EXPIRED;
        player.func_146105_b(new TextComponentTranslation(key,
                FoodNames.displayName(definition, stack)), true);
    }

    /**
     * The ceiling on what the payment methods accept, in seconds. High
     * enough to be irrelevant in practice (about 3.4 years of foods),
     * low enough that multiplying it by 20 to reach ticks can never
     * overflow an int.
     */
    public static final int MAX_PAYMENT_SECONDS = Integer.MAX_VALUE / FoodDefinition.TICKS_PER_SECOND;

    /**
     * Translation keys of the expiry message, picked by whether the item
     * the food was made of is a drink.
     */
    public static final String MESSAGE_EXPIRED = "message.jafs.expired";
    public static final String MESSAGE_EXPIRED_DRINK = "message.jafs.expired_drink";

    /**
     * Whether this many seconds can be paid for right now, without
     * changing anything.
     */
    public boolean canPay(EntityPlayerMP player, int seconds) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || seconds > MAX_PAYMENT_SECONDS) {
            return false; // no food state means no food to pay with
        }
        // The clamp comes before the multiply, so a negative amount costs nothing. The
        // MAX_PAYMENT_SECONDS check above keeps the product in int range: 107374182 * 20 =
        // 2147483640.
        return FoodTimers.canPay(state.slots(), Math.max(0, seconds) * FoodDefinition.TICKS_PER_SECOND);
    }

    /**
     * Discounts active foods atomically: covers the cost in full or
     * changes nothing.
     */
    public PaymentResult pay(EntityPlayerMP player, int seconds, String cause) {
        // A null from the first call or false from the second refuses the payment before any state
        // is read. It is reported as NOT_ON_SERVER.
        if (player.func_184102_h() == null || !player.func_184102_h().func_152345_ab()) {
            Diag.event("payment {}s by {} for {} refused: not on the server thread",
                    seconds, cause, player.func_70005_c_());
            return PaymentResult.failed(PaymentResult.Status.NOT_ON_SERVER, seconds);
        }
        IFoodState state = FoodStateCapability.get(player);
        // A player without food state is also reported as NOT_ON_SERVER.
        if (state == null) {
            return PaymentResult.failed(PaymentResult.Status.NOT_ON_SERVER, seconds);
        }
        if (seconds > MAX_PAYMENT_SECONDS) {
            // beyond this the cost in ticks would overflow an int
            Diag.event("payment {}s by {} for {}: failed, cost beyond the supported range", seconds, cause, player.func_70005_c_());
            return PaymentResult.failed(PaymentResult.Status.NOT_AFFORDABLE, seconds);
        }
        // Negative amounts also pass this check, since only seconds > 0 is tested.
        if (seconds > 0 && state.slots().isEmpty()) {
            // a zero cost passes even for a player with nothing eaten
            Diag.event("payment {}s by {} for {}: failed, no active food", seconds, cause, player.func_70005_c_());
            return PaymentResult.failed(PaymentResult.Status.NO_ACTIVE_FOOD, seconds);
        }

        // For example, 3 seconds costs 60 ticks and -5 seconds costs 0.
        int ticks = Math.max(0, seconds) * FoodDefinition.TICKS_PER_SECOND;
        List<FoodSlot> expired = FoodTimers.pay(state.slots(), ticks);
        // A null from FoodTimers.pay is taken as the cost not being covered.
        if (expired == null) {
            Diag.event("payment {}s by {} for {}: failed, no food covers the cost", seconds, cause, player.func_70005_c_());
            return PaymentResult.failed(PaymentResult.Status.NOT_AFFORDABLE, seconds);
        }
        // Slots the payment drained are removed here, and their ids go back to the caller in the
        // result.
        List<String> expiredIds = new ArrayList<>();
        for (FoodSlot slot : expired) {
            state.slots().remove(slot);
            expiredIds.add(slot.definitionId());
            Diag.event("expired {} for {} (payment)", slot.definitionId(), player.func_70005_c_());
        }
        Diag.event("payment {}s by {} for {}: ok, expired={}", seconds, cause, player.func_70005_c_(), expiredIds);
        // A zero cost succeeds without a revision bump, bonus recompute or sync.
        if (ticks > 0) {
            changed(player, state, "payment");
        }
        return new PaymentResult(PaymentResult.Status.SUCCESS, seconds, expiredIds);
    }

    /**
     * Returns how many foods were removed. It returns 0, with no sync, when there is no state or
     * nothing active.
     */
    public int clearAll(EntityPlayerMP player, String cause) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || state.slots().isEmpty()) {
            return 0;
        }
        int count = state.slots().size();
        // The ids are collected before clear, which empties the list they come from.
        List<String> ids = new ArrayList<>();
        for (FoodSlot slot : state.slots()) {
            ids.add(slot.definitionId());
        }
        state.slots().clear();
        Diag.event("cleared {} foods for {} ({}): {}", count, player.func_70005_c_(), cause, ids);
        changed(player, state, cause);
        return count;
    }

    /**
     * Reload does not log dropped foods as a warning. Because its cause is not "reconcile", it
     * calls changed even when nothing changed.
     */
    public int applyReloadChanges(EntityPlayerMP player, DefinitionSet definitions) {
        return applyDefinitions(player, definitions, "reload", false);
    }

    /**
     * Brings one player's active foods in line with the set currently in
     * use: changed durations are re-applied, and foods whose definition
     * no longer exists are dropped with a warning.
     */
    public int reconcile(EntityPlayerMP player, DefinitionSet definitions) {
        return applyDefinitions(player, definitions, "reconcile", true);
    }

    /**
     * Returns the number of changes ReloadRules reported, not the number of slots.
     */
    private int applyDefinitions(EntityPlayerMP player, DefinitionSet definitions, String cause, boolean warnDropped) {
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || state.slots().isEmpty()) {
            return 0;
        }
        List<ReloadRules.Change> changes = ReloadRules.apply(state.slots(), definitions);
        List<String> dropped = new ArrayList<>();
        for (ReloadRules.Change change : changes) {
            switch (change.kind) {
                case REMOVED:
                    dropped.add(change.definitionId);
                    Diag.event("{}: removed {} from {}", cause, change.definitionId, player.func_70005_c_());
                    break;
                case CAPPED:
                    Diag.event("{}: capped {} remaining to {} for {}", cause, change.definitionId,
                            DisplayFormat.durationTicks(change.remainingTicks), player.func_70005_c_());
                    break;
                default:
                    Diag.event("{}: {} full duration is now {} for {}", cause, change.definitionId,
                            DisplayFormat.durationTicks(change.fullTicks), player.func_70005_c_());
                    break;
            }
        }
        if (warnDropped && !dropped.isEmpty()) {
            // a player losing saved state to a deleted file is worth a
            // line in the log where such things are looked for, not
            // just the debug trail
            Diag.LOGGER.warn("dropped saved foods of {} whose definition no longer exists: {}",
                    player.func_70005_c_(), dropped);
        }
        // A reconcile that changed nothing has no business touching the
        // revision.
        if (!changes.isEmpty() || !"reconcile".equals(cause)) {
            changed(player, state, cause);
        }
        return changes.size();
    }

    /**
     * Reads the configured threshold on every call, so a config change takes effect at once.
     */
    public static boolean isEligible(FoodSlot slot) {
        return MealRules.isEligible(slot, GameplayConfig.current().eligibilityThresholdPercent());
    }

    /**
     * The threshold is passed in, so both counts in tick use the same value even if the config
     * changes between them.
     */
    private static int countEligible(List<FoodSlot> slots, int threshold) {
        int count = 0;
        for (FoodSlot slot : slots) {
            if (MealRules.isEligible(slot, threshold)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops the player's clock, so the next tick starts a new one with nothing accumulated.
     */
    public void forget(EntityPlayerMP player) {
        clocks.remove(player.func_110124_au());
    }

    /**
     * Every state change goes through here, in this order: revision bump, then bonus recompute,
     * then sync mark.
     */
    private void changed(EntityPlayerMP player, IFoodState state, String cause) {
        state.bumpRevision();
        bonuses.recompute(player, cause);
        sync.markDirty(player);
    }
}
