// Stand-in for Minecraft 1.20.1 (host game): a player on the server; keeps what is sent to it and its advancements.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final List<String> messages = new ArrayList<>();
    private Consumer<String> messageListener = message -> {};

    // Offline-mode UUID from the name, as the integrated server gives it.
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, 0); }

    // Every text that reaches the player (chat, action bar, command feedback), as Component.getString() renders it.
    public List<String> messages() { return Collections.unmodifiableList(messages); }

    private void receive(Component message) {
        String text = message.getString();
        messages.add(text);
        messageListener.accept(text);
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) { receive(message); }
    @Override public void sendSystemMessage(Component message) { receive(message); }

    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        // Only this player gets its death message; vanilla broadcasts it when showDeathMessages is
        // on.
        if (dead && !wasDead) receive(source.getLocalizedDeathMessage(this));
    }
}
