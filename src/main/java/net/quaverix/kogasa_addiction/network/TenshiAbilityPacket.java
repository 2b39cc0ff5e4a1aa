/*
 * Server-to-client message carrying a charge value and a ready flag. On the client they are
 * written into the local player's persistent data under KogasaTenshiCharge and
 * KogasaTenshiBurstReady. Fields travel in the order encode writes them: the double, then the
 * boolean.
 */
package net.quaverix.kogasa_addiction.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * TenshiAbilityPacket
 * 服务端 -> 客户端：同步天子能力的充能值与就绪状态
 */
public class TenshiAbilityPacket {

    private final double charge;
    private final boolean isReady;

    public TenshiAbilityPacket(double charge, boolean isReady) {
        this.charge = charge;
        this.isReady = isReady;
    }

    public TenshiAbilityPacket(FriendlyByteBuf buf) {
        this.charge = buf.readDouble();
        this.isReady = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(charge);
        buf.writeBoolean(isReady);
    }

    /**
     * The write runs as queued main-thread work. If there is no local player, for example outside
     * a world, the values are dropped.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 确保在客户端线程执行
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null) {
                // 更新 Tag 数据
                player.getPersistentData().putDouble("KogasaTenshiCharge", charge);
                player.getPersistentData().putBoolean("KogasaTenshiBurstReady", isReady);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
