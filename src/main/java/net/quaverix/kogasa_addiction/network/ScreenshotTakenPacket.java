/*
 * Empty client-to-server request to try awarding an Aya ingot. The handler enforces a per-player
 * cooldown kept in the player's persistent data, then rolls SHOOT_INGOT_CHANCE. A hit gives an
 * ingot with a sound and an action-bar message; a miss shows a grey message.
 */
package net.quaverix.kogasa_addiction.network;

import java.util.function.Supplier;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ScreenshotTakenPacket {

    public ScreenshotTakenPacket() {}
    /**
     * There is no payload, so decoding and encoding touch no bytes.
     */
    public ScreenshotTakenPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The key is absent before the first award, which gives 0.
            long lastTime = player.getPersistentData().getLong("LastAyaShootTime");
            long now = player.level().getGameTime();
            // Seconds become ticks at 20 per second. A 3-second cooldown is 60 ticks: after an
            // attempt at tick 1000, a request at 1059 is ignored and one at 1060 goes through.
            int cooldown = Config.SHOOT_COOLDOWN_SECONDS.get() * 20;

            // A cooldown of 0 or less turns the check off. The timestamp is written before the
            // roll, so a miss also starts the cooldown.
            if (cooldown > 0 && now - lastTime < cooldown) return;
            player.getPersistentData().putLong("LastAyaShootTime", now);

            // Misses when nextFloat() in [0,1) is at or above the chance; a chance of 0.3 succeeds
            // about three times in ten.
            if (player.getRandom().nextFloat() >= Config.SHOOT_INGOT_CHANCE.get().floatValue()) {
                player.displayClientMessage(Component.translatable("message.kogasa_addiction.screenshot.miss").withStyle(ChatFormatting.GRAY), true);
                return;
            }

            ItemStack ingot = new ItemStack(ModItems.AYA_INGOT.get());
            // When Inventory.add reports it could not take the stack, the ingot is dropped at the
            // player instead.
            if (!player.getInventory().add(ingot)) player.drop(ingot, false);

            // A null player argument lets every nearby client, the sender included, hear the
            // sound.
            player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6f, 1.5f);
            player.displayClientMessage(Component.translatable("message.kogasa_addiction.screenshot.success").withStyle(ChatFormatting.AQUA), true);
        });
        ctx.get().setPacketHandled(true);
    }
}
