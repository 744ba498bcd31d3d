/*
 * Checks ClientPreferenceRules.parse, which turns the raw HUD settings (anchor, growth, two
 * offsets, scale, a flag and colour override lines) into typed values. It uses a ColorNames
 * lookup, and each bad value falls back to its default and adds a problem.
 */
package com.veldemex.jafs.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ClientPreferenceRulesTest {

    /**
     * Only lowercase "blue" and "red" are known, so accepting "Blue" shows that parse matches
     * colour names without regard to case.
     */
    private static final ClientPreferenceRules.ColorNames COLORS = new ClientPreferenceRules.ColorNames() {
        @Override
        public boolean isKnown(String name) {
            return Arrays.asList("blue", "red").contains(name);
        }
    };

    @Test
    public void goodValuesAreKeptAndOverridesTakeTheLastValidLine() {
        // -1000 and 1000 are accepted as the offset bounds. "a:b = Blue" also passes despite its
        // spaces, and the later "a:b=red" replaces it. Empty and null lines add no problem.
        ClientPreferenceRules.Parsed parsed = ClientPreferenceRules.parse("TOP-RIGHT", "bottom-to-top", -1000, 1000, 0.5, false,
            new String[] {"a:b = Blue", "a:b=red", "", null}, COLORS);
        assertEquals(HudLayout.Anchor.TOP_RIGHT, parsed.anchor);
        assertEquals(HudLayout.Growth.BOTTOM_TO_TOP, parsed.growth);
        assertEquals(Arrays.asList(-1000, 1000), Arrays.asList(parsed.offsetX, parsed.offsetY));
        assertEquals(0.5f, parsed.scale, 0);
        assertEquals("{a:b=red}", parsed.colorOverrides.toString());
        assertEquals(0, parsed.problems.size());
    }

    @Test
    public void eachBadValueFallsBackWithOneProblem() {
        // 1001 is just past the offset bound, so offsetX falls back to 0. Each malformed override
        // line (empty key, empty or blank colour, no colon, unknown colour) adds its own problem.
        ClientPreferenceRules.Parsed parsed = ClientPreferenceRules.parse("middle", null, 1001, 0, Double.NaN, true,
            new String[] {"=blue", "a:b=", "a:b=  ", "nocolon", "a:b=pink"}, COLORS);
        assertEquals(HudLayout.Anchor.BOTTOM_LEFT, parsed.anchor);
        assertEquals(HudLayout.Growth.LEFT_TO_RIGHT, parsed.growth);
        assertEquals(0, parsed.offsetX);
        assertEquals(1.0f, parsed.scale, 0);
        assertEquals(9, parsed.problems.size());
        assertEquals("propertyColorOverrides entry 'a:b=pink' names no known color; ignored", parsed.problems.get(8));
    }
}
