/*
 * Declares the mod's one network channel and registers five message types on it with ids in
 * sequence. A peer is accepted only if its protocol string equals PROTOCOL_VERSION. Ids follow the
 * order of the calls in register, so client and server must both run it once and in the same
 * order.
 */
package net.quaverix.kogasa_addiction.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Peers whose value differs here refuse each other's connection.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    // Packet IDs
    private static int packetId = 0;

    /**
     * Ids come out as 0 ScreenshotTaken, 1 TenshiAbility, 2 TenshiBeaconBlockReplacement, 3
     * KeyState, 4 Timestop. Inserting a message in the middle shifts every later id, and a second
     * call would give the same classes new ids. ScreenshotTakenPacket and TenshiAbilityPacket have
     * instance handle methods, which bind the message as the first argument; this matches the
     * static (msg, ctx) form of the others.
     */
    public static void register() {
        // Aya
        INSTANCE.messageBuilder(ScreenshotTakenPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ScreenshotTakenPacket::encode)
                .decoder(ScreenshotTakenPacket::new)
                .consumerMainThread(ScreenshotTakenPacket::handle)
                .add();

        // Tenshi
        INSTANCE.messageBuilder(TenshiAbilityPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TenshiAbilityPacket::encode)
                .decoder(TenshiAbilityPacket::new)
                .consumerMainThread(TenshiAbilityPacket::handle)
                .add();

        // This message, like TenshiAbility, goes server to client, so its handler runs on the
        // client.
        INSTANCE.messageBuilder(TenshiBeaconBlockReplacementPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TenshiBeaconBlockReplacementPacket::encode)
                .decoder(TenshiBeaconBlockReplacementPacket::new)
                .consumerMainThread(TenshiBeaconBlockReplacementPacket::handle)
                .add();

        // Key state / Timestop
        INSTANCE.messageBuilder(KeyStatePacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(KeyStatePacket::encode)
                .decoder(KeyStatePacket::new)
                .consumerMainThread(KeyStatePacket::handle)
                .add();

        // Timestop travels client to server, like KeyState and ScreenshotTaken.
        INSTANCE.messageBuilder(TimestopPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TimestopPacket::encode)
                .decoder(TimestopPacket::new)
                .consumerMainThread(TimestopPacket::handle)
                .add();
    }
}
