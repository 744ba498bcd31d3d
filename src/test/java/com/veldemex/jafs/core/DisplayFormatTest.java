/*
 * Checks DisplayFormat's player-facing text: long durations with zero parts left out, tick counts
 * rounded up to whole seconds, the compact HUD form, and signed amounts with their unit or a
 * percent sign.
 */
package com.veldemex.jafs.core;

import static org.junit.Assert.assertEquals;

import com.veldemex.jafs.api.PropertyOperation;

import org.junit.Test;

public class DisplayFormatTest {

    @Test
    public void durationsLeaveOutZeroPartsAndRoundTicksUp() {
        // 5400 seconds is 1h 30m 0s with the zero seconds dropped; 125 seconds is 2m 5s.
        assertEquals("1h 30m", DisplayFormat.duration(5400));
        assertEquals("2m 5s", DisplayFormat.duration(125));
        assertEquals("0s", DisplayFormat.duration(0));
        // One tick rounds up to 1s. 23980 ticks gives 1199 seconds, which is 19m 59s.
        assertEquals("1s", DisplayFormat.durationTicks(1));
        assertEquals("19m 59s", DisplayFormat.durationTicks(23980));
        assertEquals("0s", DisplayFormat.durationTicks(-5));
    }

    @Test
    public void compactTimesStayWithinTheWidestUsualText() {
        // 1180 ticks shows 59s. 71981 ticks rounds up to 3600 seconds, so it shows 1h00 rather
        // than 60m. 78000 ticks is 3900 seconds, which is 1h05.
        assertEquals("59s", DisplayFormat.compactDurationTicks(1180));
        assertEquals("1m", DisplayFormat.compactDurationTicks(1200));
        assertEquals("59m", DisplayFormat.compactDurationTicks(71980));
        assertEquals("1h00", DisplayFormat.compactDurationTicks(71981));
        assertEquals("1h05", DisplayFormat.compactDurationTicks(78000));
        assertEquals("9h59", DisplayFormat.compactDurationTicks(719980));
        // Integer.MAX_VALUE ticks rounds up to 107374183 seconds: 29826 hours and 583 seconds,
        // shown as "29826h09". Only below ten hours is the text as narrow as "0h00".
        assertEquals("29826h09", DisplayFormat.compactDurationTicks(Integer.MAX_VALUE));
    }

    @Test
    public void amountsShowTheirSignAndUnitOrPercent() {
        // A positive amount gets "+", and 4 prints without a decimal. Percent ignores the unit,
        // and an empty unit leaves no trailing space.
        assertEquals("+4 HP", DisplayFormat.amount(4, PropertyOperation.FLAT, "HP"));
        assertEquals("-2.5 HP", DisplayFormat.amount(-2.5, PropertyOperation.FLAT, "HP"));
        assertEquals("+25%", DisplayFormat.amount(25, PropertyOperation.PERCENT, "HP"));
        assertEquals("-20%", DisplayFormat.amount(-20, PropertyOperation.PERCENT, ""));
        assertEquals("+1", DisplayFormat.amount(1, PropertyOperation.FLAT, ""));
    }
}
