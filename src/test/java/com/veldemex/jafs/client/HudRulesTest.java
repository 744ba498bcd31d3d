/*
 * Checks the HUD layout arithmetic in HudLayout, how TimeColor picks a colour for the time left,
 * and how MealPrediction projects a server snapshot forward and applies the meal rules to it.
 */
package com.veldemex.jafs.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldemex.jafs.core.FoodSlot;
import com.veldemex.jafs.core.MealRules;
import com.veldemex.jafs.network.FoodStateSnapshotMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The HUD's layout and colours, and the client's prediction of a meal. */
public class HudRulesTest {

    @Test
    public void anchorsPlaceTheBlockAndKeepItOnScreen() {
        // On a 320-wide screen an 80-wide block sits at 69 or 171, mirror images of each other: 69
        // is free on the left and 320 - 171 - 80 = 69 on the right.
        assertEquals(69, HudLayout.x(HudLayout.Anchor.ABOVE_HOTBAR_LEFT, 320, 80, 0));
        assertEquals(171, HudLayout.x(HudLayout.Anchor.ABOVE_HOTBAR_RIGHT, 320, 80, 0));
        // 320 - 80 - 2 = 238, a 2-pixel margin; an offset of 500 is clamped back to the same spot.
        assertEquals(238, HudLayout.x(HudLayout.Anchor.TOP_RIGHT, 320, 80, 0));
        assertEquals(238, HudLayout.x(HudLayout.Anchor.MIDDLE_RIGHT, 320, 80, 500));
        // An offset that would push the block off the left edge is clamped to the 2-pixel margin;
        // a block wider than the screen is pinned there too.
        assertEquals(2, HudLayout.x(HudLayout.Anchor.BOTTOM_LEFT, 320, 80, -50));
        assertEquals(2, HudLayout.x(HudLayout.Anchor.TOP_LEFT, 100, 120, 0));
        // Above the hotbar, the block's bottom sits 49 plus a 2-pixel margin above the screen
        // bottom: 240 - 49 - 2 - 27 = 162.
        assertEquals(240 - 49 - 2 - 27, HudLayout.y(HudLayout.Anchor.ABOVE_HOTBAR_LEFT, 240, 27, 49, 0));
        // (240 - 27) / 2 = 106.5, truncated to 106.
        assertEquals(106, HudLayout.y(HudLayout.Anchor.MIDDLE_LEFT, 240, 27, 49, 0));
        // 240 - 27 - 2 = 211. At the top, the 2-pixel margin plus the offset of 10 gives 12.
        assertEquals(211, HudLayout.y(HudLayout.Anchor.BOTTOM_RIGHT, 240, 27, 49, 0));
        assertEquals(12, HudLayout.y(HudLayout.Anchor.TOP_LEFT, 240, 27, 49, 10));
    }

    @Test
    public void growthSetsTheBlockShapeAndWhereSlotZeroSits() {
        // Three 24-wide slots with a 4-pixel gap between them: 3 * 24 + 2 * 4 = 80. Vertical
        // growth gives 3 * 27 + 2 * 4 = 89, while horizontal growth keeps one slot's height.
        assertEquals(80, HudLayout.blockWidth(HudLayout.Growth.LEFT_TO_RIGHT, 3, 24));
        assertEquals(27, HudLayout.blockHeight(HudLayout.Growth.RIGHT_TO_LEFT, 3, 27));
        assertEquals(89, HudLayout.blockHeight(HudLayout.Growth.TOP_TO_BOTTOM, 3, 27));
        // Growing right to left puts slot 0 at the far end: 2 * (24 + 4) = 56. Bottom to top puts
        // the last slot at 0, and top to bottom puts slot 1 at 27 + 4 = 31.
        assertEquals(56, HudLayout.slotOffset(HudLayout.Growth.RIGHT_TO_LEFT, 0, 3, 24));
        assertEquals(0, HudLayout.slotOffset(HudLayout.Growth.BOTTOM_TO_TOP, 2, 3, 27));
        assertEquals(31, HudLayout.slotOffset(HudLayout.Growth.TOP_TO_BOTTOM, 1, 3, 27));
        // (24 - 16) / 2 = 4; content larger than its space gives 0 rather than a negative offset.
        assertEquals(4, HudLayout.centered(24, 16));
        assertEquals(0, HudLayout.centered(16, 24));
        // Parsing trims spaces, ignores case and accepts a hyphen for the underscore; an unknown
        // name gives null.
        assertEquals(HudLayout.Anchor.TOP_LEFT, HudLayout.Anchor.parse("  Top-Left "));
        assertNull(HudLayout.Growth.parse("diagonal"));
    }

    @Test
    public void underAMinuteIsRedWhateverTheEligibility() {
        // 1199 is below the 1200 cut-off, so the colour is LOW even when eligible. Ineligible
        // gives NORMAL, even at -1.
        assertEquals(TimeColor.LOW, TimeColor.of(true, 1199));
        assertEquals(TimeColor.ELIGIBLE, TimeColor.of(true, 1200));
        assertEquals(TimeColor.NORMAL, TimeColor.of(false, 1200));
        assertEquals(TimeColor.NORMAL, TimeColor.of(false, -1));
    }

    @Test
    public void thePredictionProjectsTheSnapshotAndAppliesTheServersRules() {
        // Entry a has 1000 of 1200 left and entry b has 100. After 500 ticks at rate 1.0, a has
        // 500 and b is clamped at 0. Eating "a" at 500/1200 (about 42 percent, under 50) is a
        // refresh; at 1000/1200 (about 83 percent) it is refused as ineligible.
        List<FoodStateSnapshotMessage.Entry> entries = Arrays.asList(
            new FoodStateSnapshotMessage.Entry("a", 1000, 1200, false), new FoodStateSnapshotMessage.Entry("b", 100, 1200, true));
        List<FoodSlot> now = MealPrediction.slotsAfter(entries, 500, 1.0);
        assertEquals("[a 500/1200, b 0/1200]", now.toString());
        assertEquals(MealRules.Kind.REFRESH, MealPrediction.predict(now, "a", 2, 50).kind());
        assertEquals(MealRules.Kind.REFUSE_INELIGIBLE,
            MealPrediction.predict(MealPrediction.slotsAfter(entries, 0, 1.0), "a", 2, 50).kind());
    }
}
