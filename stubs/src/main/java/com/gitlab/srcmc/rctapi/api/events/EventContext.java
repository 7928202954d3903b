// Stand-in for RCT's EventContext (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Handlers by event type; post hands each handler an Event wrapping the value. */
public class EventContext {
    private final Map<Events.EventType<?>, List<Consumer<?>>> handlers = new HashMap<>();

    public synchronized <T> void register(Events.EventType<T> type, Consumer<Event<T>> handler) {
        handlers.computeIfAbsent(type, k -> new ArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(Events.EventType<T> type, T value) {
        List<Consumer<?>> list;
        synchronized (this) {
            list = new ArrayList<>(handlers.getOrDefault(type, List.of()));
        }
        Event<T> event = new Event<>(value);
        for (Consumer<?> h : list) ((Consumer<Event<T>>) h).accept(event);
    }

    public record Event<T>(T value) {
        public T getValue() {
            return value;
        }
    }
}
