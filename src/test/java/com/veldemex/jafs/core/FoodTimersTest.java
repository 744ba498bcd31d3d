/*
 * Unit tests for FoodTimers, checked against small lists of FoodSlot. Clock turns a fractional
 * per-tick rate into whole steps. advance and remainingAfter count time down, pay and canPay take
 * time out of the slots, and withFullTicks resizes a slot. Every test builds its own slots, so the
 * tests share no state.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FoodTimersTest {

    @Test
    public void theClockCarriesFractionsAndDropsThemAtAZeroRate() {
        // At a rate of 1.5 the clock keeps the leftover half. The steps go 1 (carry 0.5), then 0.5
        // + 1.5 = 2 (carry 0), and repeat, giving [1, 2, 1, 2].
        FoodTimers.Clock clock = new FoodTimers.Clock();
        int[] steps = new int[4];
        for (int i = 0; i < 4; i++) {
            steps[i] = clock.step(1.5);
        }
        assertEquals("[1, 2, 1, 2]", Arrays.toString(steps));
        // step(0.75) leaves 0.75 carried. If a zero rate kept the carry, the later 0.75 would
        // total 1.5 and step once, so the expected 0 shows that a zero rate discards the carried
        // fraction.
        clock.step(0.75);
        assertEquals(0, clock.step(0));
        assertEquals(0, clock.step(0.75));
    }

    @Test
    public void advancingReportsTheSlotsAtZeroAgainUntilRemoved() {
        FoodSlot short1 = new FoodSlot("a", 10, 100);
        List<FoodSlot> slots = new ArrayList<FoodSlot>(Arrays.asList(short1, new FoodSlot("b", 100, 100)));
        // Slot a holds 10 ticks and passes zero within 15, so it is reported, while b drops from
        // 100 to 85. The next call reports a again because it is still in the list.
        assertEquals(Arrays.asList(short1), FoodTimers.advance(slots, 15));
        assertEquals(85, slots.get(1).remainingTicks());
        assertEquals(Arrays.asList(short1), FoodTimers.advance(slots, 1));
        assertTrue(FoodTimers.advance(slots, 0).isEmpty());
        // 100 - 30 × 1.5 = 55. The second case, 10 - 45, stops at 0, and a rate of 0 leaves 100
        // untouched.
        assertEquals(55, FoodTimers.remainingAfter(100, 30, 1.5));
        assertEquals(0, FoodTimers.remainingAfter(10, 30, 1.5));
        assertEquals(100, FoodTimers.remainingAfter(100, 30, 0));
    }

    @Test
    public void aPaymentFitsInOneSlotOrChangesNothing() {
        List<FoodSlot> slots = new ArrayList<FoodSlot>(Arrays.asList(new FoodSlot("a", 60, 100), new FoodSlot("b", 50, 100)));
        // Neither slot holds 61 ticks on its own, although together they hold 110. canPay refuses,
        // and pay returns null with both slots unchanged.
        assertFalse(FoodTimers.canPay(slots, 61));
        assertNull(FoodTimers.pay(slots, 61));
        assertEquals(60, slots.get(0).remainingTicks());
        assertEquals(50, slots.get(1).remainingTicks());
        // 55 ticks come out of slot a, which falls from 60 to 5.
        List<FoodSlot> expired = FoodTimers.pay(slots, 55);
        assertEquals(5, slots.get(0).remainingTicks());
        assertEquals(Arrays.asList(slots.get(1)), expired);
        // With no slots, paying nothing is still allowed.
        assertTrue(FoodTimers.canPay(new ArrayList<FoodSlot>(), 0));
    }

    @Test
    public void resizingKeepsTheRemainingTimeWithinTheNewFull() {
        FoodSlot slot = new FoodSlot("a", 900, 1200);
        // Shrinking 900/1200 to 600 caps the remaining time at the new full, while growing to 2400
        // keeps 900.
        assertEquals("a 600/600", FoodTimers.withFullTicks(slot, 600).toString());
        assertEquals("a 900/2400", FoodTimers.withFullTicks(slot, 2400).toString());
    }
}
