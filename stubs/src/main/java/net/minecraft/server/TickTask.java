// Stand-in for Minecraft 1.20.1 (host game): a task queued on the server, run after the tick it was given in.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        // The tick is ignored here; vanilla keeps it.
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
