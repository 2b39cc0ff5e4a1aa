// Stand-in for Forge 47 (mod loader): network event context handed to packet handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.sender = sender; }

        /** The player who sent a packet to the server; null on the client side. */
        public ServerPlayer getSender() { return sender; }

        /** The stand-in runs everything on one thread, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * Does nothing here, unlike Forge, which stores the flag.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
