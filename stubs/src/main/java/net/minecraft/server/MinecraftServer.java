// Stand-in for Minecraft 1.20.1 (host game): the integrated server (one overworld, players, commands, ticks, queued tasks).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static MinecraftServer current;
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList();
    private final LootDataManager lootData = new LootDataManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipes = new RecipeManager();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    // Call after ModLoader.load(): builds the overworld, loads advancements and recipes and fires RegisterCommandsEvent.
    public static MinecraftServer startStandIn() {
        MinecraftServer server = new MinecraftServer();
        current = server;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.getDispatcher(), server.commands.buildContext()));
        return server;
    }

    public static MinecraftServer current() {
        return current;
    }

    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        overworld.addFreshEntity(player);
        playerList.placeNewPlayer(player);
        Minecraft.getInstance().connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public int runCommand(ServerPlayer player, String line) {
        net.minecraftforge.fml.ModLoader.checkConfigs();
        int result = commands.performPrefixedCommand(player.createCommandSourceStack().withPermission(4), line);
        runTasks();
        return result;
    }

    public void tick() {
        net.minecraftforge.fml.ModLoader.checkConfigs();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        runTasks();
        Minecraft.getInstance().tick();
    }

    // Tasks handed to tell() run once the current event is over: here, or at the end of the next tick.
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    // As vanilla on the server thread (the only thread here), execute() runs the task at once.
    public void execute(Runnable task) {
        task.run();
    }

    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only the overworld exists here; vanilla also loads the nether and the end, which getLevel
     * would then find instead of returning null.
     */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public int m_129921_() {
        return tickCount;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension == overworld.dimension() ? overworld : null;
    }

    public LootDataManager getLootData() {
        return lootData;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

}
