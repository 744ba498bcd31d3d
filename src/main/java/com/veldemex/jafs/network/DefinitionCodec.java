/*
 * Serializes definition sets and property-spec lists as bare field sequences: each list is an int
 * count followed by its elements, strings use the ByteBufUtils UTF-8 helpers, and enums travel as
 * one byte. Each read method consumes fields in exactly the order its write method emits them,
 * with no tags. Changing a field on one side only therefore shifts every later read.
 */
package com.veldemex.jafs.network;

import com.veldemex.jafs.api.PropertyOperation;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionSet;
import com.veldemex.jafs.core.FoodDefinition;
import com.veldemex.jafs.core.Matcher;
import com.veldemex.jafs.core.Modifier;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.common.network.ByteBufUtils;

/**
 * Binary codec for definition sets and property specs.
 */
public final class DefinitionCodec {
    private DefinitionCodec() {
    }

    public static void writeDefinitions(ByteBuf buf, DefinitionSet set) {
        // The count comes from set.size() while the loop walks set.all().values(); the two must
        // agree or readDefinitions reads past or stops short of the written entries.
        buf.writeLong(set.revision());
        buf.writeInt(set.size());
        for (FoodDefinition definition : set.all().values()) {
            ByteBufUtils.writeUTF8String(buf, definition.id());
            buf.writeInt(definition.fullDurationSeconds());
            buf.writeInt(definition.priority());
            buf.writeInt(definition.matchers().size());
            for (Matcher matcher : definition.matchers()) {
                // readDefinitions turns 0 back into ITEM and any other byte into BLOCK.
                buf.writeByte(matcher.kind() == Matcher.Kind.ITEM ? 0 : 1);
                ByteBufUtils.writeUTF8String(buf, matcher.id());
                buf.writeInt(matcher.meta());
                // NBT fields go as a count, then key and value strings, in the map's iteration
                // order.
                buf.writeInt(matcher.nbt().size());
                for (Map.Entry<String, String> field : matcher.nbt().entrySet()) {
                    ByteBufUtils.writeUTF8String(buf, field.getKey());
                    ByteBufUtils.writeUTF8String(buf, field.getValue());
                }
            }
            buf.writeInt(definition.modifiers().size());
            for (Modifier modifier : definition.modifiers()) {
                ByteBufUtils.writeUTF8String(buf, modifier.propertyId());
                // The operation is written as its ordinal, so both sides need PropertyOperation's
                // constants in the same order.
                buf.writeByte(modifier.operation().ordinal());
                buf.writeDouble(modifier.amount());
            }
        }
    }

    public static DefinitionSet readDefinitions(ByteBuf buf) {
        long revision = buf.readLong();
        int count = buf.readInt();
        List<FoodDefinition> definitions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String id = ByteBufUtils.readUTF8String(buf);
            int fullSeconds = buf.readInt();
            int priority = buf.readInt();
            int matcherCount = buf.readInt();
            List<Matcher> matchers = new ArrayList<>(matcherCount);
            for (int m = 0; m < matcherCount; m++) {
                Matcher.Kind kind = buf.readByte() == 0 ? Matcher.Kind.ITEM : Matcher.Kind.BLOCK;
                String matcherId = ByteBufUtils.readUTF8String(buf);
                int meta = buf.readInt();
                int fieldCount = buf.readInt();
                // LinkedHashMap keeps the fields in written order.
                Map<String, String> nbt = new LinkedHashMap<>();
                for (int f = 0; f < fieldCount; f++) {
                    // Arguments are evaluated left to right, so the first string read becomes the
                    // key and the second the value, matching the write order.
                    nbt.put(ByteBufUtils.readUTF8String(buf), ByteBufUtils.readUTF8String(buf));
                }
                matchers.add(new Matcher(kind, matcherId, meta, nbt));
            }
            int modifierCount = buf.readInt();
            List<Modifier> modifiers = new ArrayList<>(modifierCount);
            for (int m = 0; m < modifierCount; m++) {
                String propertyId = ByteBufUtils.readUTF8String(buf);
                // The byte indexes values() to recover the constant, and the next double read is
                // the amount.
                PropertyOperation operation = PropertyOperation.values()[buf.readByte()];
                modifiers.add(new Modifier(propertyId, operation, buf.readDouble()));
            }
            // The constructor takes matchers before duration and priority, an order unlike the
            // wire layout.
            definitions.add(new FoodDefinition(id, matchers, fullSeconds, priority, modifiers));
        }
        return new DefinitionSet(revision, definitions);
    }

    /**
     * Each spec is four strings, then, per operation, its ordinal byte and the min and max of
     * spec.range for it.
     */
    public static void writeProperties(ByteBuf buf, Collection<PropertySpec> specs) {
        buf.writeInt(specs.size());
        for (PropertySpec spec : specs) {
            ByteBufUtils.writeUTF8String(buf, spec.id());
            ByteBufUtils.writeUTF8String(buf, spec.displayNameKey());
            ByteBufUtils.writeUTF8String(buf, spec.unit());
            ByteBufUtils.writeUTF8String(buf, spec.color());
            buf.writeInt(spec.operations().size());
            for (PropertyOperation operation : spec.operations()) {
                buf.writeByte(operation.ordinal());
                buf.writeDouble(spec.range(operation).min());
                buf.writeDouble(spec.range(operation).max());
            }
        }
    }

    public static List<PropertySpec> readProperties(ByteBuf buf) {
        int count = buf.readInt();
        List<PropertySpec> specs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The chain evaluates in order, so id, display-name key, unit and color are read in
            // the order writeProperties wrote them.
            PropertySpec.Builder builder = PropertySpec.builder(ByteBufUtils.readUTF8String(buf))
                .displayNameKey(ByteBufUtils.readUTF8String(buf))
                .unit(ByteBufUtils.readUTF8String(buf))
                .color(ByteBufUtils.readUTF8String(buf));
            int operations = buf.readInt();
            for (int o = 0; o < operations; o++) {
                PropertyOperation operation = PropertyOperation.values()[buf.readByte()];
                // The two doubles are read left to right, as min then max.
                builder.operation(operation, buf.readDouble(), buf.readDouble());
            }
            specs.add(builder.build());
        }
        return specs;
    }
}
