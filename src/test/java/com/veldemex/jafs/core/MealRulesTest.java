/*
 * Unit tests for MealRules. isEligible and decide work out, for a food id, a slot limit and a
 * threshold percent, whether a meal refreshes its slot, opens a new one, replaces one or is
 * refused. Each Outcome carries a slot index that its toString prints.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MealRulesTest {

    /**
     * Copies the slots into an ArrayList so decide gets a list it can change.
     */
    private static List<FoodSlot> slots(FoodSlot... slots) {
        return new ArrayList<FoodSlot>(Arrays.asList(slots));
    }

    @Test
    public void theSameFoodIsRefreshedOnlyOnceStrictlyUnderTheThreshold() {
        // At 50% of 1200 the line is 600 ticks. 600 is not eligible and 599 is, so only time
        // strictly below the threshold counts.
        assertFalse(MealRules.isEligible(new FoodSlot("a", 600, 1200), 50));
        assertTrue(MealRules.isEligible(new FoodSlot("a", 599, 1200), 50));
        // At the largest int values and a 100% threshold the slot must still count as eligible.
        assertTrue(MealRules.isEligible(new FoodSlot("a", Integer.MAX_VALUE - 1, Integer.MAX_VALUE), 100));
        // The ineligible food is refused even though limit 3 leaves room, and the Outcome names
        // its slot, 0.
        assertEquals("REFUSE_INELIGIBLE[0]", MealRules.decide(slots(new FoodSlot("a", 600, 1200)), "a", 3, 50).toString());
        // The matching food at index 1 is refreshed, even though the list already fills limit 1.
        assertEquals("REFRESH[1]", MealRules.decide(slots(new FoodSlot("b", 1, 1200), new FoodSlot("a", 599, 1200)), "a", 1, 50).toString());
    }

    @Test
    public void aNewFoodTakesAFreeSlotOrReplacesTheEligibleOneWithLeastTime() {
        // One slot in use under limit 2, so the new food gets index 1.
        assertEquals("NEW_SLOT[1]", MealRules.decide(slots(new FoodSlot("a", 1200, 1200)), "b", 2, 50).toString());
        // All three slots are taken. a (500) and c (300) are under 600 and eligible, b (1200) is
        // not, and c, with the least time, is replaced at index 2.
        List<FoodSlot> full = slots(new FoodSlot("a", 500, 1200), new FoodSlot("b", 1200, 1200), new FoodSlot("c", 300, 1200));
        MealRules.Outcome outcome = MealRules.decide(full, "d", 3, 50);
        assertEquals("REPLACE[2]", outcome.toString());
        assertTrue(outcome.accepted());
        MealRules.Outcome refused = MealRules.decide(slots(new FoodSlot("a", 1200, 1200)), "b", 1, 50);
        assertEquals(MealRules.Kind.REFUSE_NO_SLOT, refused.kind());
        // A refusal for lack of room carries slot -1.
        assertEquals(-1, refused.slot());
        assertFalse(refused.accepted());
        assertEquals(MealRules.Kind.REFUSE_NO_SLOT, MealRules.decide(slots(), "a", 0, 50).kind());
    }
}
