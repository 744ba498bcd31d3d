// Stand-in of FML's SimpleNetworkWrapper: each message sent to a player whose client is the
// launcher's own is encoded with toBytes, decoded into a new instance with fromBytes and handed to
// the handler registered for the client side. Players without that client receive nothing.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, IMessageHandler<IMessage, IMessage>> clientHandlers =
        new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();

    public SimpleNetworkWrapper(String channel) { this.channel = channel; }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerType, Class<REQ> messageType, int discriminator, Side side) {
        if (discriminators.containsValue(discriminator) && !Integer.valueOf(discriminator).equals(discriminators.get(messageType))) {
            throw new IllegalArgumentException("discriminator " + discriminator + " is taken on channel " + channel);
        }
        discriminators.put(messageType, discriminator);
        // Server-side handlers are never created or kept here, whereas FML creates and installs
        // the handler for whichever side is given.
        if (side == Side.CLIENT) {
            try {
                clientHandlers.put(messageType, (IMessageHandler<IMessage, IMessage>) handlerType.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create the handler " + handlerType, e);
            }
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player.field_71135_a == null || !player.field_71135_a.isLocalClient()) return;
        IMessageHandler<IMessage, IMessage> handler = clientHandlers.get(message.getClass());
        if (handler == null) throw new IllegalStateException("no client handler for " + message.getClass() + " on " + channel);
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buffer);
        try {
            buffer.readByte();
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buffer);
            if (buffer.isReadable()) {
                throw new IllegalStateException(buffer.readableBytes() + " bytes left unread in " + message.getClass().getSimpleName());
            }
            // The handler runs at once on the calling thread and any reply it returns is dropped,
            // whereas FML delivers the message over the network and sends a non-null reply back.
            handler.onMessage(received, new MessageContext(Side.CLIENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + message.getClass(), e);
        }
    }

    public void sendToAll(IMessage message) {
        if (FMLCommonHandler.instance().getMinecraftServerInstance() == null) return;
        for (EntityPlayerMP player : FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v()) {
            sendTo(message, player);
        }
    }
}
