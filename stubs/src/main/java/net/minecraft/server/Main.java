// Stand-in for Minecraft 1.20.1 (host game): starts the stand-in server and runs stdin lines as the player's commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.PlayerActions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    /** Args: ids of other mods to mark loaded (jei, ponder, patchouli) and optionally --ticks N, server ticks run after the input. */
    public static void main(String[] args) throws IOException {
        if (cpw.mods.modlauncher.TransformingClassLoader.relaunch(Main.class, args)) return; // mixins applied as classes load
        // The mod's log (first-join reward...) is part of what the run shows, even under mvn -q.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        List<String> mods = new ArrayList<>();
        int ticks = 0;
        String oldIds = "";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ticks") && i + 1 < args.length) ticks = Integer.parseInt(args[++i]);
            else if (args[i].equals("--old-ids") && i + 1 < args.length) oldIds = args[++i]; // item ids held by the save loaded
            else mods.add(args[i]);
        }
        ModLoader.gameDir = java.nio.file.Path.of("run");
        ModLoader.load(mods.toArray(new String[0]));
        // As Forge loading a world: the save's ids the registry lacks go to MissingMappingsEvent.
        List<ResourceLocation> missing = Arrays.stream(oldIds.split(",")).filter(s -> !s.isBlank()).map(ResourceLocation::new)
                .filter(id -> !ForgeRegistries.ITEMS.containsKey(id)).toList();
        ModLoader.remapMissing(ForgeRegistries.Keys.ITEMS, missing)
                .forEach((id, item) -> System.out.println("Remapped missing item " + id + " to " + ForgeRegistries.ITEMS.getKey(item)));
        MinecraftServer server = MinecraftServer.startStandIn();
        ServerPlayer player = server.login("Player");
        int[] printed = {0};
        Runnable flush = () -> {
            List<String> messages = player.messages();
            while (printed[0] < messages.size()) System.out.println(messages.get(printed[0]++));
        };
        flush.run();
        if (ModList.get().isLoaded("jei")) mezz.jei.api.JeiStandIn.start();
        if (ModList.get().isLoaded("ponder")) net.createmod.ponder.foundation.PonderIndex.startStandIn();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("/")) line = line.substring(1);
            if (line.isEmpty()) continue;
            System.out.println("> /" + line);
            if (line.matches("(press|release) \\d{1,3}")) { InputConstants.setKeyDown(Integer.parseInt(line.substring(line.indexOf(' ') + 1)), line.startsWith("press")); server.tick(); }
            else if (!PlayerActions.run(player, line, System.out::println)) { server.runCommand(player, line); server.tick(); }
            flush.run();
        }
        for (int i = 0; i < ticks; i++) {
            server.tick();
            flush.run();
        }
    }
}
