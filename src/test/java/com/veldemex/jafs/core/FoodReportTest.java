/*
 * Checks FoodReport. rows turns consumable candidates into report rows against a DefinitionSet,
 * giving each its status, definition ids, bonuses and matcher. csv writes those rows as text, and
 * count totals them.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;

import com.veldemex.jafs.api.PropertyOperation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FoodReportTest {

    /**
     * BLOCK candidates get a block key and every other kind gets an item key. Only FOOD carries a
     * hunger value of 4, and all use mod id "x".
     */
    private static FoodReport.Candidate candidate(FoodReport.Kind kind, String id, int meta, String name) {
        return new FoodReport.Candidate(kind, new ConsumableKey(kind == FoodReport.Kind.BLOCK ? Matcher.Kind.BLOCK
            : Matcher.Kind.ITEM, id, meta, null), name, "x", kind == FoodReport.Kind.FOOD ? 4 : null, null);
    }

    @Test
    public void rowsAreSortedAndCarryTheirStatusAndMatcher() {
        // pie matches only meta 1 and has two modifiers. a and b both match x:tea at any meta with
        // the same priority, so they conflict. cake has no modifiers, so it is inert.
        DefinitionSet set = new DefinitionSet(1, Arrays.asList(
            new FoodDefinition("pie", Collections.singletonList(Matcher.item("x:pie", 1, null)), 90, 0, Arrays.asList(
                new Modifier("jafs:max_health", PropertyOperation.FLAT, -1),
                new Modifier("jafs:recovery_rate", PropertyOperation.PERCENT, 2.5))),
            DefinitionSetTest.food("a", 0, Matcher.item("x:tea", -1, null)),
            DefinitionSetTest.food("b", 0, Matcher.item("x:tea", -1, null)),
            new FoodDefinition("cake", Collections.singletonList(Matcher.block("x:cake", -1)), 60, 0,
                Collections.<Modifier>emptyList())));
        // The rows come back as food, then drink, then block, with the two pie rows ordered by
        // meta.
        List<FoodReport.Row> rows = FoodReport.rows(Arrays.asList(
            candidate(FoodReport.Kind.BLOCK, "x:cake", 0, "Cake"),
            candidate(FoodReport.Kind.DRINK, "x:tea", 0, "Tea, \"hot\""),
            candidate(FoodReport.Kind.FOOD, "x:pie", 1, "Pie"),
            candidate(FoodReport.Kind.FOOD, "x:pie", 0, "Pie")), set);
        // Lines end in CRLF. The name with a comma is quoted, with its inner quotes doubled. Meta
        // 0 pie misses the meta-1 matcher, so it is unconfigured. Conflicting ids are joined with
        // "|". A percent bonus is written with its sign and "%", and an inert row still shows its
        // duration.
        assertEquals("item_id,meta,kind,display_name,mod_id,vanilla_hunger,vanilla_saturation,definition_id,status,"
            + "duration_seconds,bonuses,matcher\r\n"
            + "x:pie,0,food,Pie,x,4,,,unconfigured,,,\r\n"
            + "x:pie,1,food,Pie,x,4,,pie,configured,90,jafs:max_health:-1; jafs:recovery_rate:+2.5%,item meta=1\r\n"
            + "x:tea,0,drink,\"Tea, \"\"hot\"\"\",x,,,a|b,conflict,,,\r\n"
            + "x:cake,0,block,Cake,x,,,cake,inert,60,,block\r\n", FoodReport.csv(rows));
        // The conflict and inert rows count as listed but as neither configured nor unconfigured.
        FoodReport.Counts counts = FoodReport.count(rows);
        assertEquals(Arrays.asList(4, 1, 1), Arrays.asList(counts.listed, counts.configured, counts.unconfigured));
    }
}
