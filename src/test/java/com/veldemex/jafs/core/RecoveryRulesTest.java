/*
 * Unit tests for RecoveryRules. step returns a Step with a status, the delay left, a heal amount
 * and a carry. The cases show the order of its checks: the fourth argument wins over a pending
 * delay, and a delay wins over the fifth argument. After those come full health, then a zero rate,
 * and only then healing. healPerTick, delayTicks and damageCounts are checked with single
 * examples.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecoveryRulesTest {

    @Test
    public void eachStatusHasItsPlaceInTheOrderOfChecks() {
        // SPECTATOR leaves both the delay (5) and the carry (0.3) as they were.
        RecoveryRules.Step spectator = RecoveryRules.step(5, 10, 20, true, true, 0.1, 0.3);
        assertEquals(RecoveryRules.Status.SPECTATOR, spectator.status);
        assertEquals(5, spectator.delayTicks);
        assertEquals(0.3, spectator.carry, 0);
        // DELAY counts down one tick, from 5 to 4, and resets the carry to 0.
        RecoveryRules.Step waiting = RecoveryRules.step(5, 10, 20, false, true, 0.1, 0.3);
        assertEquals(RecoveryRules.Status.DELAY, waiting.status);
        assertEquals(4, waiting.delayTicks);
        assertEquals(0, waiting.carry, 0);
        assertEquals(RecoveryRules.Status.INHIBITED, RecoveryRules.step(0, 10, 20, false, true, 0.1, 0).status);
        // 19.9995 of 20 already counts as full.
        assertEquals(RecoveryRules.Status.FULL, RecoveryRules.step(0, 19.9995, 20, false, false, 0.1, 0).status);
        assertEquals(RecoveryRules.Status.ZERO_RATE, RecoveryRules.step(0, 10, 20, false, false, 0, 0).status);
    }

    @Test
    public void healingIsCappedAtTheMissingHealth() {
        // Only 0.05 health is missing, so the heal is capped at 0.05 and nothing is carried over.
        RecoveryRules.Step step = RecoveryRules.step(0, 19.95, 20, false, false, 0.1, 0.02);
        assertEquals(RecoveryRules.Status.HEALING, step.status);
        assertEquals(0.05f, step.heal, 1e-6);
        assertEquals(0, step.carry, 0);
        assertEquals(0.1, RecoveryRules.healPerTick(5, 2, 20), 1e-12);
        assertEquals(0, RecoveryRules.healPerTick(5, -1, 20), 0);
        // 10 becomes 200 ticks, 20 per unit, and a negative input gives 0.
        assertEquals(200, RecoveryRules.delayTicks(10));
        assertEquals(0, RecoveryRules.delayTicks(-2));
    }

    @Test
    public void absorbedDamageCountsAndAnAbsorptionGainDoesNotCancelIt() {
        assertTrue(RecoveryRules.damageCounts(0, 4, 1));
        assertTrue(RecoveryRules.damageCounts(1, 0, 5));
        // Of the three cases, only equal second and third arguments with a zero first argument do
        // not count.
        assertFalse(RecoveryRules.damageCounts(0, 2, 2));
    }
}
