/*
 * Round-trips the two network messages through a Netty buffer. Each test writes a fully populated
 * message with toBytes into an unpooled buffer, reads it back into an empty instance with
 * fromBytes, and compares the decoded fields with what was sent. Several values go through one
 * string or list comparison, so a single failure can name any of them.
 */
package com.veldemex.jafs.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.core.Modifier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MessageRoundTripTest {

    @Test
    public void definitionsAndPropertiesArriveAsSent() {
        // The id holds a non-ASCII letter, so the string encoding must keep it. Signed values
        // appear in the matcher, the priority and the modifier, and the matchers mix an item
        // carrying a tag map with a block, so both matcher kinds and their extras must survive.
        FoodDefinition potion = new FoodDefinition("pötion", Arrays.asList(Matcher.item("x:potion", -1,
            Collections.singletonMap("Potion", "minecraft:strength")), Matcher.block("x:cake", 3)), 90, -2,
            Arrays.asList(new Modifier("x:speed", PropertyOperation.PERCENT, -12.5)));
        PropertySpec spec = PropertySpec.builder("x:speed").displayNameKey("k").unit("m/s").color("aqua")
            .operation(PropertyOperation.FLAT, -1, 1).operation(PropertyOperation.PERCENT, 0, 100).build();
        ByteBuf buf = Unpooled.buffer();
        new DefinitionsSyncMessage(new DefinitionSet(7, Collections.singletonList(potion)), Collections.singletonList(spec)).toBytes(buf);
        DefinitionsSyncMessage read = new DefinitionsSyncMessage();
        read.fromBytes(buf);
        // An empty buffer after reading shows the decoder consumed exactly the bytes the encoder
        // wrote, no fewer and no more.
        assertFalse(buf.isReadable());
        FoodDefinition back = read.definitions().get("pötion");
        assertEquals(7, read.definitions().revision());
        assertEquals(potion.matchers(), back.matchers());
        assertEquals("[x:speed percent -12.5]", back.modifiers().toString());
        assertEquals(Arrays.asList(90, -2), Arrays.asList(back.fullDurationSeconds(), back.priority()));
        PropertySpec specBack = read.properties().get(0);
        // The operations keep their declared order, and the PERCENT range comes back as 0.0..100.0
        // rather than FLAT's -1..1. This shows each operation's bounds travel separately.
        assertEquals("k m/s aqua [FLAT, PERCENT] 0.0..100.0", specBack.displayNameKey() + " " + specBack.unit() + " "
            + specBack.color() + " " + specBack.operations() + " " + specBack.range(PropertyOperation.PERCENT));
    }

    @Test
    public void aSnapshotArrivesAsSent() {
        ByteBuf buf = Unpooled.buffer();
        new FoodStateSnapshotMessage(Arrays.asList(new FoodStateSnapshotMessage.Entry("a", 5, 10, true)), 1.6, 3, 17.5f, 12, 100)
            .toBytes(buf);
        FoodStateSnapshotMessage read = new FoodStateSnapshotMessage();
        read.fromBytes(buf);
        // The double 1.6 and the float 17.5 are compared through their printed form, so each must
        // decode to exactly the value written.
        assertEquals("1.6 3 17.5 12 100", read.effectiveRate() + " " + read.definitionsRevision() + " " + read.health() + " "
            + read.activeFoodLimit() + " " + read.eligibilityThresholdPercent());
        FoodStateSnapshotMessage.Entry entry = read.entries().get(0);
        assertEquals("a 5 10 true", entry.definitionId + " " + entry.remainingTicks + " " + entry.fullTicks + " " + entry.eligible);
    }
}
