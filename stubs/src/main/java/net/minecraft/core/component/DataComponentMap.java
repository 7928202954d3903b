// Stand-in for Minecraft's DataComponentMap (host program): only what this project calls.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

// Component values by type.
public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) {
        this.values = values;
    }

    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(values.keySet()); }

    public int size() { return values.size(); }

    public boolean isEmpty() { return values.isEmpty(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        // A null value leaves the type out.
        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) values.remove(type);
            else values.put(type, value);
            return this;
        }

        public <T> Builder set(Supplier<? extends DataComponentType<T>> type, T value) { return set(type.get(), value); }

        public DataComponentMap build() { return new DataComponentMap(Collections.unmodifiableMap(new LinkedHashMap<>(values))); }
    }
}
