/*
 * Checks how DefinitionSet turns definitions into lookups. resolve finds the matching definitions
 * for a consumable key, and the highest priority wins while a tie is a conflict. configured gives
 * the winner only when it is configured, meaning it has modifiers. overlap decides whether two
 * matchers can match the same key, and conflicts pairs overlapping definitions. The helpers build
 * definitions and keys shared with FoodReportTest.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldemex.jafs.api.PropertyOperation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DefinitionSetTest {

    /**
     * Each food lasts 60 seconds and has one flat jafs:max_health +1 modifier, so it counts as
     * configured rather than inert.
     */
    static FoodDefinition food(String id, int priority, Matcher... matchers) {
        return new FoodDefinition(id, Arrays.asList(matchers), 60, priority,
            Collections.singletonList(new Modifier("jafs:max_health", PropertyOperation.FLAT, 1)));
    }

    static ConsumableKey item(String id, int meta, Map<String, String> nbt) {
        return new ConsumableKey(Matcher.Kind.ITEM, id, meta, nbt);
    }

    private static final Map<String, String> STRENGTH = Collections.singletonMap("Potion", "minecraft:strength");

    @Test
    public void theHighestPriorityWinsAndATieIsAConflict() {
        // A key with meta 0 and no nbt matches only "any". Adding the Potion field also matches
        // "strong", which wins with 5 over 0. Meta 3 with that field matches all three, and
        // "strong" and "strong2" tie at 5. The set collects the nbt field names its matchers use
        // for an id.
        DefinitionSet set = new DefinitionSet(1, Arrays.asList(
            food("any", 0, Matcher.item("x:potion", -1, null)),
            food("strong", 5, Matcher.item("x:potion", -1, STRENGTH)),
            food("strong2", 5, Matcher.item("x:potion", 3, STRENGTH))));
        assertEquals("any", set.configured(item("x:potion", 0, null)).id());
        assertEquals("strong", set.configured(item("x:potion", 0, STRENGTH)).id());
        DefinitionSet.Resolution tie = set.resolve(item("x:potion", 3, STRENGTH));
        assertTrue(tie.isConflict());
        assertNull(set.configured(item("x:potion", 3, STRENGTH)));
        assertTrue(set.resolve(item("x:bread", 0, null)).isNone());
        assertEquals(Collections.singleton("Potion"), set.nbtFieldsFor("x:potion"));
    }

    @Test
    public void sameKindSameIdMatchersOverlapUnlessMetaOrNbtTellThemApart() {
        // Meta -1 with no nbt overlaps any matcher of the same kind and id. Two different fixed
        // metas, or two different values for one nbt field, tell matchers apart, and an item never
        // overlaps a block.
        Matcher plain = Matcher.item("x:a", -1, null);
        assertTrue(DefinitionSet.overlap(plain, Matcher.item("x:a", 2, STRENGTH)));
        assertFalse(DefinitionSet.overlap(Matcher.item("x:a", 1, null), Matcher.item("x:a", 2, null)));
        assertFalse(DefinitionSet.overlap(Matcher.item("x:a", -1, STRENGTH),
            Matcher.item("x:a", -1, Collections.singletonMap("Potion", "minecraft:water"))));
        assertFalse(DefinitionSet.overlap(plain, Matcher.block("x:a", -1)));
        // a and b overlap at priority 0 and are reported. c also overlaps both but at priority 1,
        // so it adds no conflict.
        List<DefinitionSet.Conflict> conflicts = new DefinitionSet(0, Arrays.asList(
            food("a", 0, plain), food("b", 0, Matcher.item("x:a", 1, null)), food("c", 1, plain))).conflicts();
        assertEquals(1, conflicts.size());
        assertEquals("a", conflicts.get(0).first.id());
        assertEquals("b", conflicts.get(0).second.id());
    }

    @Test
    public void aDefinitionWithoutModifiersResolvesButIsNotConfigured() {
        // The definition has no modifiers, so it resolves but is not configured. A key with meta 1
        // misses its meta-0 matcher, so that key also gives null.
        FoodDefinition inert = new FoodDefinition("inert", Collections.singletonList(Matcher.block("x:cake", 0)), 60, 0,
            Collections.<Modifier>emptyList());
        DefinitionSet set = new DefinitionSet(0, Collections.singletonList(inert));
        ConsumableKey slice = new ConsumableKey(Matcher.Kind.BLOCK, "x:cake", 0, null);
        assertEquals(inert, set.resolve(slice).definition());
        assertNull(set.configured(slice));
        assertNull(set.configured(new ConsumableKey(Matcher.Kind.BLOCK, "x:cake", 1, null)));
    }
}
