package net.quaverix.kogasa_addiction;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Starts the stand-in host once, as the start command does, with JEI, Ponder and Patchouli marked loaded. */
public final class TestHost {
    private static MinecraftServer server;
    private static int players;

    private TestHost() {}

    public static synchronized MinecraftServer server() {
        // The server starts once, on first use; synchronized keeps parallel callers from starting
        // it twice. These mods are marked loaded before the start so their integrations are
        // active.
        if (server == null) {
            ModLoader.load("jei", "ponder", "patchouli");
            server = MinecraftServer.startStandIn();
        }
        return server;
    }

    /** A fresh player logged in (and so given the first-join reward). */
    public static synchronized ServerPlayer newPlayer() {
        // The pre-increment gives every login a new name, Tester1, Tester2 and so on, so no test
        // reuses a player.
        return server().login("Tester" + ++players);
    }
}
