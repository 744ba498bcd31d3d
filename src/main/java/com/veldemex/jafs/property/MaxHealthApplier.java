package com.veldemex.jafs.property;

import com.veldemex.jafs.api.IPropertyApplier;
import com.veldemex.jafs.core.BonusMath;
import com.veldemex.jafs.diagnostic.Diag;

import java.util.UUID;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Drives the food-provided maximum health through two JAFS-owned, saved attribute modifiers on the
 * max-health attribute: one flat, one percent.
 *
 * <p>Setting a modifier to its current amount is not a change. The resulting maximum is kept at
 * or above {@link #FLOOR}, and current health is capped to the new maximum.
 */
public final class MaxHealthApplier implements IPropertyApplier {

    static final UUID FLAT_ID = UUID.fromString("5f3d1b2a-8c4e-4a6b-9d0e-1a2b3c4d5e6f");
    static final UUID PERCENT_ID = UUID.fromString("6a4e2c3b-9d5f-4b7c-8e1f-2b3c4d5e6f70");

    static final String FLAT_NAME = "JAFS food max health (flat)";
    static final String PERCENT_NAME = "JAFS food max health (percent)";

    /** The lowest maximum health the food modifiers may leave. */
    static final double FLOOR = 1.0;

    @Override
    public void apply(EntityPlayerMP player, double flatSum, double percentSum) {
        // Both the early return and the health cap depend on comparing before and after around
        // applyTo.
        IAttributeInstance attribute = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        float before = player.func_110138_aP();

        boolean changed = applyTo(attribute, flatSum, percentSum);
        // Unchanged modifiers mean an unchanged maximum, so health is not touched or logged.
        if (!changed) {
            return;
        }

        float after = player.func_110138_aP();
        float health = player.func_110143_aJ();
        float capped = BonusMath.cappedHealth(health, after);
        // A change that moved neither the maximum nor health, such as one modifier trading for the
        // other, is not logged.
        if (after == before && capped == health) {
            return;
        }
        // A cap is logged instead of the plain apply message, with both values.
        if (capped != health) {
            player.func_70606_j(capped);
            Diag.event("capped health {} -> {} for {} (max health {} -> {})",
                    health, capped, player.func_70005_c_(), before, after);
        } else {
            Diag.event("applied max health flat={} percent={} for {} (max health {} -> {})",
                    flatSum, percentSum, player.func_70005_c_(), before, after);
        }
    }

    /**
     * Sets both modifiers from the sums and raises the result to {@link #FLOOR} if it falls below.
     *
     * @return {@code true} if anything was applied or floored
     */
    static boolean applyTo(IAttributeInstance attribute, double flatSum, double percentSum) {
        boolean changed = false;
        changed |= put(attribute, FLAT_ID, FLAT_NAME, 0, flatSum);
        // Percent sums arrive as percentages and are stored as fractions: 25 becomes 0.25.
        changed |= put(attribute, PERCENT_ID, PERCENT_NAME, 1, percentSum / 100.0);
        // Only checked after both puts, so the floor sees the combined result of flat and percent.
        if (attribute.func_111126_e() < FLOOR) {
            changed |= floor(attribute);
        }
        return changed;
    }

    /**
     * Clears both modifiers, then sets the flat modifier so the value lands on the floor, with a
     * few corrective steps for rounding. Always reports a change.
     */
    private static boolean floor(IAttributeInstance attribute) {
        // Both modifiers are cleared first so the probe measures the attribute without them.
        put(attribute, PERCENT_ID, PERCENT_NAME, 1, 0);
        put(attribute, FLAT_ID, FLAT_NAME, 0, 0);
        double without = attribute.func_111126_e();
        // Solves for the flat amount that lands exactly on FLOOR. With a value of 20 without
        // modifiers and a slope of 1, the flat becomes -19 and the value becomes 1.0.
        if (without >= FLOOR) {
            // Probe with a flat of 1 to measure how much one point of flat moves the value.
            put(attribute, FLAT_ID, FLAT_NAME, 0, 1);
            double slope = attribute.func_111126_e() - without;
            // A non-positive slope means flat cannot move the value, so the flat stays at 0.
            double flat = slope > 0 ? (FLOOR - without) / slope : 0;
            put(attribute, FLAT_ID, FLAT_NAME, 0, flat);
        }
        int steps = 0;
        // At most four nudges. Each adds the remaining shortfall plus 1e-6 so rounding cannot
        // leave the value just under FLOOR.
        while (attribute.func_111126_e() < FLOOR && steps++ < 4) {
            AttributeModifier current = attribute.func_111127_a(FLAT_ID);
            double flat = current == null ? 0 : current.func_111164_d();
            put(attribute, FLAT_ID, FLAT_NAME, 0, flat + (FLOOR - attribute.func_111126_e()) + 1e-6);
        }
        return true;
    }

    /**
     * Sets one modifier to the given amount. A zero amount clears an existing modifier and creates
     * none. Returns whether the modifier set actually changed.
     */
    private static boolean put(IAttributeInstance attribute, UUID id, String name, int operation, double amount) {
        AttributeModifier existing = attribute.func_111127_a(id);
        // Any zero amount, including -0.0, means no modifier at all.
        if (amount == 0) {
            if (existing == null) {
                return false;
            }
            attribute.func_188479_b(id);
            return true;
        }
        if (existing != null) {
            // The comparison is exact, so any difference, however small, rebuilds the modifier.
            if (Double.compare(existing.func_111164_d(), amount) == 0) {
                return false;
            }
            // The old modifier is removed first so the same id is never added twice.
            attribute.func_188479_b(id);
        }
        AttributeModifier modifier = new AttributeModifier(id, name, amount, operation);
        // Marks the modifier as saved, per the class contract.
        modifier.func_111168_a(true);
        attribute.func_111121_a(modifier);
        return true;
    }
}
