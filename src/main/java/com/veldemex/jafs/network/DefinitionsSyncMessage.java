/*
 * Carries property specs and a definition set in one packet, with both directions going through
 * DefinitionCodec and properties first; fromBytes replaces the no-argument constructor's empty
 * defaults.
 */
package com.veldemex.jafs.network;

import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionSet;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/**
 * Server to client sync of the property registry and the definition set.
 */
public final class DefinitionsSyncMessage implements IMessage {
    private DefinitionSet definitions = DefinitionSet.empty();
    private List<PropertySpec> properties = new ArrayList<>();

    public DefinitionsSyncMessage() {
    }

    public DefinitionsSyncMessage(DefinitionSet definitions, Collection<PropertySpec> properties) {
        this.definitions = definitions;
        // The properties are copied into a new list, so later changes to the caller's collection
        // don't reach this message; the definition set is kept as given.
        this.properties = new ArrayList<>(properties);
    }

    public DefinitionSet definitions() {
        return definitions;
    }

    public List<PropertySpec> properties() {
        return properties;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        properties = DefinitionCodec.readProperties(buf);
        definitions = DefinitionCodec.readDefinitions(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        DefinitionCodec.writeProperties(buf, properties);
        DefinitionCodec.writeDefinitions(buf, definitions);
    }
}
