/*
 * Server-to-client message carrying one block position, which the client clears to air through
 * ClientPacketHandler. The nested supplier in DistExecutor means the client-only call is only
 * reached on the client.
 */
package net.quaverix.kogasa_addiction.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record TenshiBeaconBlockReplacementPacket(BlockPos pos) {

    public TenshiBeaconBlockReplacementPacket(FriendlyByteBuf buf) {
        this(buf.readBlockPos());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
    }

    public static void handle(TenshiBeaconBlockReplacementPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // There is no enqueueWork here: the consumerMainThread registration in PacketHandler
        // already runs this handler on the main thread.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientPacketHandler.cancelBlockPlace(msg.pos);
        });
        ctx.get().setPacketHandled(true);
    }
}
