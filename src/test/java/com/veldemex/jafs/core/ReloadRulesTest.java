/*
 * Unit test for ReloadRules.apply. It compares the saved FoodSlot list with a new DefinitionSet
 * and changes the list in place. Slots without a definition, or whose definition has no modifiers,
 * are removed, and the others are capped or resized to the new full time. The method returns one
 * Change for each slot it touched.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;

import com.veldemex.jafs.api.PropertyOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ReloadRulesTest {

    /**
     * Builds a definition with one item matcher on "x:" + id and the given duration in seconds,
     * plus one max_health modifier unless modifiers is false.
     */
    private static FoodDefinition food(String id, int seconds, boolean modifiers) {
        return new FoodDefinition(id, Collections.singletonList(Matcher.item("x:" + id, -1, null)), seconds, 0,
            modifiers ? Collections.singletonList(new Modifier("jafs:max_health", PropertyOperation.FLAT, 1))
                : Collections.<Modifier>emptyList());
    }

    @Test
    public void slotsFollowTheirDefinitionOrGo() {
        // "gone" has no definition and "inert" has no modifiers, so both go. "shorter" becomes 30
        // s = 600 ticks and is capped from 1000 to 600/600. "longer" becomes 120 s = 2400 ticks
        // and keeps 1000. "same" stays at 1200 and yields no Change.
        List<FoodSlot> slots = new ArrayList<FoodSlot>(Arrays.asList(new FoodSlot("gone", 10, 20), new FoodSlot("inert", 10, 20),
            new FoodSlot("shorter", 1000, 1200), new FoodSlot("longer", 1000, 1200), new FoodSlot("same", 5, 1200)));
        DefinitionSet set = new DefinitionSet(2, Arrays.asList(food("inert", 1, false), food("shorter", 30, true),
            food("longer", 120, true), food("same", 60, true)));
        List<ReloadRules.Change> changes = ReloadRules.apply(slots, set);
        assertEquals("[shorter 600/600, longer 1000/2400, same 5/1200]", slots.toString());
        assertEquals(4, changes.size());
        assertEquals(Arrays.asList(ReloadRules.Kind.REMOVED, ReloadRules.Kind.REMOVED, ReloadRules.Kind.CAPPED,
            ReloadRules.Kind.RESIZED), Arrays.asList(changes.get(0).kind, changes.get(1).kind, changes.get(2).kind, changes.get(3).kind));
        // The first removal records the full ticks the slot had, 20.
        assertEquals(20, changes.get(0).fullTicks);
    }
}
