package net.quaverix.kogasa_addiction.network;

import java.util.function.Supplier;

import net.quaverix.kogasa_addiction.event.common.TimestopHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when the timestop key is pressed; it carries no data, the server decides whether the
 * sender may start a timestop.
 */
public class TimestopPacket {

    public TimestopPacket() {}
    /**
     * Reads nothing to match the empty encode. If a field is added, both must change together.
     */
    public TimestopPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The handler runs off the main thread, so the work is queued onto the server thread. The
        // sender is null when the packet is handled on a client.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) TimestopHandler.tryActivateTimestop(player);
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
