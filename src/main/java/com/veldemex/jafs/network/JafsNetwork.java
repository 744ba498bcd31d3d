/*
 * Owns the mod's channel, sends both packet types to clients, and passes received packets on to
 * whichever sink is installed. register() must run before any send. The handlers read the volatile
 * sink fields once per packet and drop the packet when no sink is set, so a sink installed later
 * never sees earlier packets.
 */
package com.veldemex.jafs.network;

import com.veldemex.jafs.Tags;
import com.veldemex.jafs.api.PropertySpec;
import com.veldemex.jafs.core.DefinitionSet;

import java.util.Collection;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Channel registration and the sinks through which received packets are handed on.
 */
public final class JafsNetwork {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(Tags.MOD_ID);

    /**
     * volatile so a sink set on one thread is seen by the thread that runs the handlers; null
     * means packets are ignored.
     */
    private static volatile DefinitionsSink definitionsSink;
    private static volatile SnapshotSink snapshotSink;

    private JafsNetwork() {
    }

    public static void register() {
        // Both handlers are registered for Side.CLIENT; discriminators 0 and 1 must match on both
        // ends.
        CHANNEL.registerMessage(DefinitionsHandler.class, DefinitionsSyncMessage.class, 0, Side.CLIENT);
        CHANNEL.registerMessage(SnapshotHandler.class, FoodStateSnapshotMessage.class, 1, Side.CLIENT);
    }

    public static void setDefinitionsSink(DefinitionsSink sink) {
        definitionsSink = sink;
    }

    public static void setSnapshotSink(SnapshotSink sink) {
        snapshotSink = sink;
    }

    public static void sendSnapshot(EntityPlayerMP player, FoodStateSnapshotMessage message) {
        CHANNEL.sendTo(message, player);
    }

    public static void sendDefinitions(EntityPlayerMP player, DefinitionSet definitions, Collection<PropertySpec> properties) {
        CHANNEL.sendTo(new DefinitionsSyncMessage(definitions, properties), player);
    }

    /**
     * One message object is built and sent to every connected player.
     */
    public static void sendDefinitionsToAll(DefinitionSet definitions, Collection<PropertySpec> properties) {
        CHANNEL.sendToAll(new DefinitionsSyncMessage(definitions, properties));
    }

    /**
     * Hands each snapshot directly to the sink, if one is set.
     */
    public static final class SnapshotHandler implements IMessageHandler<FoodStateSnapshotMessage, IMessage> {
        @Override
        public IMessage onMessage(FoodStateSnapshotMessage message, MessageContext ctx) {
            // Reading the field once into a local keeps the null check and the call on the same
            // sink even if setSnapshotSink runs meanwhile.
            SnapshotSink sink = snapshotSink;
            if (sink != null) {
                sink.accept(message);
            }
            // Null means no reply packet is sent.
            return null;
        }
    }

    public static final class DefinitionsHandler implements IMessageHandler<DefinitionsSyncMessage, IMessage> {
        @Override
        public IMessage onMessage(DefinitionsSyncMessage message, MessageContext ctx) {
            // The sink runs inside onMessage itself, on whatever thread delivers the packet.
            DefinitionsSink sink = definitionsSink;
            if (sink != null) {
                sink.accept(message);
            }
            return null;
        }
    }

    public interface SnapshotSink {
        void accept(FoodStateSnapshotMessage message);
    }

    public interface DefinitionsSink {
        void accept(DefinitionsSyncMessage message);
    }
}
