// Stand-in for Forge's event bus implementation (mod loader): only what this project calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    // Events this bus accepts (the mod bus takes only mod-bus events); null means any.
    private final Predicate<Class<?>> accepts;
    private long counter;

    public EventBus() {
        this(null);
    }

    public EventBus(Predicate<Class<?>> accepts) {
        this.accepts = accepts;
    }

    @Override
    public void register(Object target) {
        // Registering the same target twice adds its handlers twice here, so each runs twice per
        // post; Forge's bus ignores a target it already holds.
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getMethods()) {
            // A handler whose static modifier does not match the kind of target is silently
            // skipped in this stub; Forge's bus throws an IllegalArgumentException for it.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires "
                        + params.length + " arguments; event handler methods must take exactly one Event argument");
            }
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            Object instance = isClass ? null : target;
            add(params[0], annotation.priority(), annotation.receiveCanceled(), event -> invoke(method, instance, event));
        }
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) throw runtime;
            if (cause instanceof Error error) throw error;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        addListener(priority, false, eventTypeOf(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(eventType, priority, receiveCanceled, event -> ((Consumer<Event>) (Consumer<?>) listener).accept(event));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventTypeOf(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Failed to resolve the event type of listener " + listener
                    + "; pass the event class explicitly");
        }
        return (Class<T>) type;
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        if (accepts != null && !accepts.test(type)) {
            throw new IllegalArgumentException("This bus does not accept events of type " + type.getName());
        }
        listeners.add(new Listener(type, priority, receiveCanceled, call, counter++));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener listener : listeners) {
            if (listener.type().isInstance(event)) matching.add(listener);
        }
        matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener listener : matching) {
            if (event.isCanceled() && !listener.receiveCanceled()) continue;
            listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
