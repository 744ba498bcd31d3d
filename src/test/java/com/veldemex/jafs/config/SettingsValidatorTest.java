/*
 * Checks SettingsValidator in its two stages. parse turns a text map into a Raw, listing each
 * malformed value and keeping that field's default. validate range-checks a Raw into
 * GameplaySettings, replacing out-of-range values with defaults, listing a problem for each, and
 * carrying the revision number through.
 */
package com.veldemex.jafs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SettingsValidatorTest {

    /**
     * Reads the arguments as alternating key and value.
     */
    private static Map<String, String> values(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void malformedTextIsListedInOrderAndKeepsTheDefault() {
        // "5.0" is refused as a whole number, "NaN" as a number and "yes" as a boolean. " 7 " is
        // trimmed, "1e-1" is read as 0.1, and "TRUE" is accepted whatever its case. A HashMap
        // keeps no insertion order, so the order of the malformed list is the one parse produces.
        SettingsValidator.Parsed parsed = SettingsValidator.parse(values(
            "activeFoodLimit", "5.0", "baseRecoveryRate", "NaN", "keepFoodsOnDeath", "yes", "recoveryDelay", " 7 ",
            "depletionRate", "1e-1", "diagnosticMode", "TRUE"));
        assertEquals(Arrays.asList("activeFoodLimit = '5.0' is not a whole number",
            "baseRecoveryRate = 'NaN' is not a number", "keepFoodsOnDeath = 'yes' is not true or false"), parsed.malformed);
        // The three malformed fields keep their defaults: 3, 5.0 and false.
        assertEquals(3, parsed.raw.activeFoodLimit);
        assertEquals(5.0, parsed.raw.baseRecoveryRate, 0);
        assertFalse(parsed.raw.keepFoodsOnDeath);
        assertEquals(7, parsed.raw.recoveryDelay);
        assertEquals(0.1, parsed.raw.depletionRate, 1e-12);
        assertTrue(parsed.raw.diagnosticMode);
    }

    @Test
    public void outOfRangeNumbersFallBackWithAProblemWhileBoundsPass() {
        // 13 is one past the limit of 12, -0.5 is below 0 and NaN is in no range, so all three
        // fall back. 100 and 0 sit exactly on their bounds and pass without a problem.
        SettingsValidator.Raw raw = new SettingsValidator.Raw();
        raw.activeFoodLimit = 13;
        raw.eligibilityThreshold = 100;
        raw.baseRecoveryRate = -0.5;
        raw.recoveryDelay = 0;
        raw.hungerEffectIncrement = Double.NaN;
        GameplaySettings settings = SettingsValidator.validate(raw, 4);
        assertEquals(3, settings.activeFoodLimit());
        assertEquals(100, settings.eligibilityThresholdPercent());
        assertEquals(5.0, settings.baseRecoveryRatePercent(), 0);
        assertEquals(0, settings.recoveryDelaySeconds());
        assertEquals(0.5, settings.hungerEffectIncrement(), 0);
        assertEquals(Arrays.asList("activeFoodLimit = 13 is outside 1..12; using the default 3",
            "baseRecoveryRate = -0.5 is outside 0.0..100.0; using the default 5.0",
            "hungerEffectIncrement = NaN is outside 0.0..10.0; using the default 0.5"), settings.problems());
        // The revision given to validate comes back unchanged.
        assertEquals(4, settings.revision());
    }
}
