// Stand-in for Minecraft's BlockableEventLoop (host program): only what this project calls.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

// Tasks handed in are queued and run, in order, when the owner (server or client) runs its tasks.
public abstract class BlockableEventLoop<R extends Runnable> implements Executor {
    private final Queue<R> pending = new ArrayDeque<>();

    protected abstract R wrapRunnable(Runnable task);

    public synchronized void tell(R task) {
        pending.add(task);
    }

    /**
     * Always queued. Minecraft runs the task at once when called on the loop's own thread.
     */
    @Override
    public void execute(Runnable task) {
        tell(wrapRunnable(task));
    }

    // Runs queued tasks, also those queued while running, until none is left.
    public void runAllTasks() {
        while (true) {
            R next;
            synchronized (this) {
                next = pending.poll();
            }
            if (next == null) return;
            next.run();
        }
    }
}
