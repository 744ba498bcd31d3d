/*
 * Packs one player's food state as a fixed header followed by a byte count and one record per
 * entry, written by toBytes and read back by fromBytes in the same field order. The no-argument
 * constructor gives defaults that fromBytes overwrites; the other constructor keeps its arguments
 * as given.
 */
package com.veldemex.jafs.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Server to client snapshot of a player's active food state.
 */
public final class FoodStateSnapshotMessage implements IMessage {
    /**
     * One record: a definition id, two tick counts and an eligibility flag, each sent as is.
     */
    public static final class Entry {
        public final String definitionId;
        public final int remainingTicks;
        public final int fullTicks;
        public final boolean eligible;

        public Entry(String definitionId, int remainingTicks, int fullTicks, boolean eligible) {
            this.definitionId = definitionId;
            this.remainingTicks = remainingTicks;
            this.fullTicks = fullTicks;
            this.eligible = eligible;
        }
    }

    private List<Entry> entries = new ArrayList<>();
    private double effectiveRate = 1.0d;
    private long definitionsRevision;
    private float health;
    private int activeFoodLimit = 1;
    private int eligibilityThresholdPercent;

    public FoodStateSnapshotMessage() {
    }

    public FoodStateSnapshotMessage(List<Entry> entries, double effectiveRate, long definitionsRevision,
            float health, int activeFoodLimit, int eligibilityThresholdPercent) {
        // The list is stored without copying, so changes the caller makes afterwards show up in
        // what toBytes writes.
        this.entries = entries;
        this.effectiveRate = effectiveRate;
        this.definitionsRevision = definitionsRevision;
        this.health = health;
        this.activeFoodLimit = activeFoodLimit;
        this.eligibilityThresholdPercent = eligibilityThresholdPercent;
    }

    public List<Entry> entries() {
        return entries;
    }

    public double effectiveRate() {
        return effectiveRate;
    }

    public long definitionsRevision() {
        return definitionsRevision;
    }

    public float health() {
        return health;
    }

    public int activeFoodLimit() {
        return activeFoodLimit;
    }

    public int eligibilityThresholdPercent() {
        return eligibilityThresholdPercent;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        definitionsRevision = buf.readLong();
        effectiveRate = buf.readDouble();
        health = buf.readFloat();
        // The limit, the threshold and the entry count each travel as one signed byte, so only 0
        // to 127 come back unchanged; for example, 200 is written as its low byte and read as -56.
        activeFoodLimit = buf.readByte();
        eligibilityThresholdPercent = buf.readByte();
        int count = buf.readByte();
        entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so remaining ticks are read before full
            // ticks, as toBytes wrote them.
            entries.add(new Entry(ByteBufUtils.readUTF8String(buf), buf.readInt(), buf.readInt(), buf.readBoolean()));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(definitionsRevision);
        buf.writeDouble(effectiveRate);
        buf.writeFloat(health);
        // writeByte keeps only the low 8 bits of the int.
        buf.writeByte(activeFoodLimit);
        buf.writeByte(eligibilityThresholdPercent);
        buf.writeByte(entries.size());
        for (Entry entry : entries) {
            ByteBufUtils.writeUTF8String(buf, entry.definitionId);
            buf.writeInt(entry.remainingTicks);
            buf.writeInt(entry.fullTicks);
            buf.writeBoolean(entry.eligible);
        }
    }
}
