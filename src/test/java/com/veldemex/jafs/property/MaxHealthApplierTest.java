/*
 * Runs MaxHealthApplier.applyTo on a real maximum-health attribute instance. It returns true only
 * when the modifiers changed, applies the flat amount before the percent, removes its modifiers
 * when both amounts are zero, and never lets the result drop below FLOOR.
 */
package com.veldemex.jafs.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;

import org.junit.Test;

public class MaxHealthApplierTest {

    @Test
    public void flatThenPercentShapeTheMaximumAndAnUnchangedSumIsNoChange() {
        IAttributeInstance attribute = new ModifiableAttributeInstance(SharedMonsterAttributes.field_111267_a);
        assertTrue(MaxHealthApplier.applyTo(attribute, 4, 50));
        // From the default base of 20, the flat 4 gives 24, and +50% of that gives 36.
        assertEquals(36.0, attribute.func_111126_e(), 1e-9);
        // Applying the same amounts again changes nothing, so the call reports false.
        assertFalse(MaxHealthApplier.applyTo(attribute, 4, 50));
        // Zero for both amounts removes the modifiers, so FLAT_ID is no longer present and the
        // value falls back to the base 20.
        assertTrue(MaxHealthApplier.applyTo(attribute, 0, 0));
        assertNull(attribute.func_111127_a(MaxHealthApplier.FLAT_ID));
        assertEquals(20.0, attribute.func_111126_e(), 0);
    }

    @Test
    public void theMaximumNeverFallsBelowTheFloor() {
        IAttributeInstance attribute = new ModifiableAttributeInstance(SharedMonsterAttributes.field_111267_a);
        // A flat -30 would take 20 down to -10, but the value is held at 1.0.
        assertTrue(MaxHealthApplier.applyTo(attribute, -30, 0));
        assertEquals(1.0, attribute.func_111126_e(), 1e-5);
        assertTrue(attribute.func_111126_e() >= MaxHealthApplier.FLOOR);
        assertTrue(MaxHealthApplier.applyTo(attribute, 0, -100));
        assertTrue(attribute.func_111126_e() >= MaxHealthApplier.FLOOR);
    }
}
