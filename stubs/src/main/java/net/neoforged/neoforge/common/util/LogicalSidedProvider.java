// Stand-in for NeoForge's LogicalSidedProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.LogicalSide;

// Per-side services set by the host; WORKQUEUE is each side's main-thread task queue.
public class LogicalSidedProvider<T> {
    public interface WorkQueue<R> {
        void tell(R task);
    }

    public static final LogicalSidedProvider<WorkQueue<?>> WORKQUEUE = new LogicalSidedProvider<>();

    private final Map<LogicalSide, T> values = new EnumMap<>(LogicalSide.class);

    public void set(LogicalSide side, T value) {
        values.put(side, value);
    }

    @SuppressWarnings("unchecked")
    public <R> WorkQueue<R> get(LogicalSide side) {
        Object value = values.get(side);
        if (value == null) throw new IllegalStateException("No " + side + " work queue is running");
        return (WorkQueue<R>) value;
    }
}
