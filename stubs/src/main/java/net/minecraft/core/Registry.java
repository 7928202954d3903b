// Stand-in for Minecraft's Registry (host program): only what this project calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// Entries by id, in registration order; MappedRegistry is the one implementation.
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    // The entry, or the registry's default entry (air for blocks and items) or null when it has none.
    T get(ResourceLocation id);

    default T m_7745_(ResourceLocation id) { return get(id); }

    default T get(ResourceKey<T> key) { return get(key.location()); }

    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(getValueExact(id)); }

    // The entry registered under the id, without falling back to a default.
    T getValueExact(ResourceLocation id);

    // The id of the value; for an unregistered value the default id, or null when the registry has none.
    ResourceLocation getKey(T value);

    default ResourceLocation m_7981_(T value) { return getKey(value); }

    Optional<ResourceKey<T>> getResourceKey(T value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Stream<T> stream();

    default Stream<T> m_123024_() { return stream(); }

    int getId(T value);

    // NeoForge: makes the old id resolve to the entry registered under the new one.
    void addAlias(ResourceLocation from, ResourceLocation to);

    T byId(int id);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return getHolder(key.location()); }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Holder.Reference<T> m_246971_(ResourceKey<T> key) { return getHolderOrThrow(key); }

    // The registered holder of the value, or a plain holder when the value is not registered.
    Holder<T> wrapAsHolder(T value);

    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    HolderLookup.RegistryLookup<T> asLookup();

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((MappedRegistry<T>) registry).register(key, value);
    }
}
