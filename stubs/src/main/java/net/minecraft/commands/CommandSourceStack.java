// Stand-in for Minecraft 1.20.1 (host game): who runs a command, with permission level and feedback.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(player, level); }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public boolean m_6761_(int level) { return hasPermission(level); }

    public ServerPlayer getPlayer() { return player; }
    public Entity getEntity() { return player; }
    public Vec3 getPosition() { return player == null ? Vec3.ZERO : player.position(); }
    public ServerLevel getLevel() { return player == null ? MinecraftServer.current().m_129783_() : player.serverLevel(); }
    public MinecraftServer getServer() { return MinecraftServer.current(); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException { return getPlayerOrException(); }

    /**
     * allowLogging is ignored, where vanilla with it true also tells other operators; without a
     * player, this and sendFailure drop the message, where vanilla sends it to the console.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (player != null) player.sendSystemMessage(message.get());
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) { sendSuccess(message, allowLogging); }

    public void sendFailure(Component message) {
        if (player != null) player.sendSystemMessage(message);
    }

    public void m_81352_(Component message) { sendFailure(message); }
}
