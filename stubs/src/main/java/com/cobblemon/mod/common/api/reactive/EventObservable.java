// Stand-in for Cobblemon's EventObservable (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.Cancelable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An event channel: handlers run by priority; post(event, then) runs then unless the event was canceled. */
public class EventObservable<T> {
    private record Handler<T>(Priority priority, long order, Consumer<T> consumer) {}

    private final List<Handler<T>> handlers = new ArrayList<>();
    private long counter;

    /**
     * Returns nothing in this stub, so a handler can never be removed; Cobblemon's subscribe
     * returns a subscription that can unsubscribe it.
     */
    public synchronized void subscribe(Priority priority, Consumer<T> handler) {
        handlers.add(new Handler<>(priority, counter++, handler));
        handlers.sort(Comparator.comparing((Handler<T> h) -> h.priority().ordinal()).thenComparingLong(Handler::order));
    }

    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribe(priority, (Consumer<T>) handler::invoke);
    }

    public void subscribe(Function1<T, Unit> handler) {
        subscribe(Priority.NORMAL, handler);
    }

    public void emit(T event) {
        List<Handler<T>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(handlers);
        }
        for (Handler<T> h : snapshot) h.consumer().accept(event);
    }

    public void post(T event, Function1<T, Unit> then) {
        emit(event);
        if (!(event instanceof Cancelable c && c.isCanceled())) then.invoke(event);
    }
}
