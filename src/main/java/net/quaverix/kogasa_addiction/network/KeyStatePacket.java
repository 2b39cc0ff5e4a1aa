/*
 * Client-to-server message carrying two flags, ctrl and alt. The server handler stores the pair in
 * KeyStateTracker under the sender's UUID, replacing any earlier pair.
 */
package net.quaverix.kogasa_addiction.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class KeyStatePacket {

    private final boolean ctrl;
    private final boolean alt;

    public KeyStatePacket(boolean ctrl, boolean alt) {
        this.ctrl = ctrl;
        this.alt = alt;
    }

    /**
     * Must read in the same order encode writes, ctrl then alt, or the two flags swap.
     */
    public KeyStatePacket(FriendlyByteBuf buf) {
        this.ctrl = buf.readBoolean();
        this.alt = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(ctrl);
        buf.writeBoolean(alt);
    }

    public static void handle(KeyStatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The tracker update runs as queued main-thread work. A null sender, meaning the packet
        // did not come from a player, is ignored.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                KeyStateTracker.update(player.getUUID(), msg.ctrl, msg.alt);
            }
        });
        ctx.setPacketHandled(true);
    }
}
