// Stand-in for Minecraft's TickTask (host program): only what this project calls.
package net.minecraft.server;

// A queued task, stamped with the server tick it was queued on.
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    public int getTick() { return tick; }

    @Override
    public void run() { runnable.run(); }
}
