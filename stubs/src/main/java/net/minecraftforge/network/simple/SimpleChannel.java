// Stand-in for Forge 47 (mod loader): in-process channel; each packet is encoded into a byte buffer, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleChannel");
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Client to server: handled with the server player that has the client player's UUID as sender. */
    public <M> void sendToServer(M message) {
        Player client = Minecraft.getInstance().player;
        MinecraftServer server = MinecraftServer.current();
        if (client == null || server == null) {
            LOGGER.warn("{}: no connection, dropped {}", name, message.getClass().getSimpleName());
            return;
        }
        ServerPlayer sender = server.m_6846_().m_11259_(client.getUUID());
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** Server to client: handled on the client side when the target is the connected client's player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Object to = target.input().get();
        Player client = Minecraft.getInstance().player;
        // A packet for any player other than the connected client is dropped here, whereas Forge
        // sends it over that player's connection.
        if (!(to instanceof ServerPlayer sp) || client == null || !client.getUUID().equals(sp.getUUID())) {
            LOGGER.debug("{}: no client for {}, dropped {}", name, to, message.getClass().getSimpleName());
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (m.direction != direction) throw new IllegalStateException(message.getClass().getSimpleName() + " is " + m.direction + ", sent as " + direction);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(m.id);
        m.encoder.accept(message, buf);
        MessageBuilder<M> received = (MessageBuilder<M>) byId.get((int) buf.readByte());
        M decoded = received.decoder.apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + message.getClass().getSimpleName());
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        received.consumer.accept(decoded, () -> ctx);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /**
         * The handler runs at once on the sending thread; Forge's consumerMainThread queues it on
         * the main thread and marks the packet handled itself.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
            channel.messages.put(type, this);
            channel.byId.put(id, this);
        }
    }
}
