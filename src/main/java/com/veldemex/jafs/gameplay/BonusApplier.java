package com.veldemex.jafs.gameplay;

import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.config.FoodDefinitionFile;
import com.veldemex.jafs.core.BonusMath;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.Modifier;
import com.veldemex.jafs.diagnostic.Diag;
import com.veldemex.jafs.property.ExternalModifierBook;
import com.veldemex.jafs.property.PropertyRegistry;
import com.veldemex.jafs.state.FoodStateCapability;
import com.veldemex.jafs.state.IFoodState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Recomputes a player's property bonuses from scratch and applies
 * them through registered appliers. Full recomputation every time leaves
 * no delta bookkeeping to get wrong.
 */
public final class BonusApplier implements BonusHook {

    /**
     * 60000 ms is one minute between warnings for the same property.
     */
    private static final long WARNING_INTERVAL_MILLIS = 60000L;

    private final PropertyRegistry registry;
    /**
     * Replaced as a whole by setExternals and never null, since null installs an empty book.
     */
    private volatile ExternalModifierBook externals = new ExternalModifierBook();
    /**
     * Keyed by property id alone, so a property failing for many players still logs at most once a
     * minute.
     */
    private final Map<String, Long> lastWarning = new HashMap<>();

    public BonusApplier(PropertyRegistry registry) {
        this.registry = registry;
    }

    /**
     * Sets the book of rate modifiers from other mods, which are folded
     * into the combined bonus of the recovery and depletion rate
     * properties. Null installs an empty book.
     */
    public void setExternals(ExternalModifierBook book) {
        this.externals = book == null ? new ExternalModifierBook() : book;
    }

    public ExternalModifierBook externals() {
        return externals;
    }

    /**
     * Only the recovery and depletion rate properties take external modifiers. The external
     * percent adds to the food percent and counts as one more contribution: 10% plus 5% gives 15%.
     * A zero external returns the value as is, so the count is not inflated.
     */
    private BonusMath.Combined withExternals(EntityPlayerMP player, String propertyId, BonusMath.Combined value) {
        double external = PropertyRegistry.RECOVERY_RATE.equals(propertyId) ? externals.recoveryPercent(player)
                : PropertyRegistry.DEPLETION_RATE.equals(propertyId) ? externals.depletionPercent(player) : 0.0;
        if (external == 0.0) {
            return value;
        }
        return new BonusMath.Combined(value.flat(), value.percent() + external, value.contributions() + 1);
    }

    /**
     * Empty when no providers are registered, so the debug line carries no trailing part.
     */
    private String externalsText(EntityPlayerMP player) {
        if (externals.size() == 0) {
            return "";
        }
        return " external{recovery=" + externals.recoveryPercent(player)
                + " depletion=" + externals.depletionPercent(player) + "}";
    }

    /** The current combined bonus per property, from the player's modifiers. */
    public Map<String, BonusMath.Combined> combinedFor(EntityPlayerMP player) {
        // Slots whose definition no longer exists contribute no modifiers, but they stay in the
        // state.
        IFoodState state = FoodStateCapability.get(player);
        if (state == null || state.slots().isEmpty()) {
            return Collections.emptyMap();
        }
        List<Modifier> modifiers = new ArrayList<>();
        for (FoodSlot slot : state.slots()) {
            FoodDefinition definition = FoodDefinitionFile.current().get(slot.definitionId());
            if (definition != null) {
                modifiers.addAll(definition.modifiers());
            }
        }
        return BonusMath.combine(modifiers);
    }

    @Override
    public void recompute(EntityPlayerMP player, String cause) {
        Map<String, BonusMath.Combined> combined = combinedFor(player);
        // Every registered property is applied, ZERO included. A bonus the player lost is
        // therefore reset rather than left in place.
        for (PropertySpec spec : registry.all()) {
            IPropertyApplier applier = registry.applier(spec.id());
            // A property registered without an applier is skipped.
            if (applier == null) {
                continue;
            }
            BonusMath.Combined value = combined.get(spec.id());
            if (value == null) {
                value = BonusMath.Combined.ZERO;
            }
            value = withExternals(player, spec.id(), value);
            try {
                applier.apply(player, value.flat(), value.percent());
            } catch (RuntimeException e) {
                // an applier throwing must not take the recompute down with
                // it, the other properties' bonuses still matter.
                // But one stuck applier throwing on every recompute would
                // flood the log with a fresh trace every time a player's
                // state changes. One warning a minute keeps the signal
                // without the noise.
                warnOncePerMinute(spec.id(), player, cause, e);
            }
        }
        // The logged map excludes external modifiers, which are appended separately.
        Diag.event("bonuses recomputed for {} ({}): {}{}",
                player.func_70005_c_(), cause, combined, externalsText(player));
    }

    private void warnOncePerMinute(String propertyId, EntityPlayerMP player, String cause, RuntimeException e) {
        long now = System.currentTimeMillis();
        Long last = lastWarning.get(propertyId);
        // Within the minute since the last warning for this property, the failure is dropped
        // silently.
        if (last != null && now - last < WARNING_INTERVAL_MILLIS) {
            return;
        }
        lastWarning.put(propertyId, now);
        Diag.LOGGER.warn("Property " + propertyId + " failed to apply for "
                + player.func_70005_c_() + " (" + cause + "); further failures of this"
                + " property are not logged for a minute", e);
    }

    /** Human-readable bonus listing, one line per property. */
    public List<String> describe(EntityPlayerMP player) {
        // Lists food modifiers only, without external rate modifiers.
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, BonusMath.Combined> entry : combinedFor(player).entrySet()) {
            lines.add(entry.getKey() + " " + entry.getValue());
        }
        return lines;
    }
}
