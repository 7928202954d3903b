// Stand-in for Minecraft's MappedRegistry (host program): only what this project calls.
// The one Registry implementation; the loader stand-ins fill it by id.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byNumber = new ArrayList<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
    // Old ids that resolve to another entry (NeoForge registry aliases).
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();

    /**
     * Takes the default id itself, so this one class serves both kinds of registry; in Minecraft a
     * registry with a default entry is a separate DefaultedMappedRegistry, and a plain
     * MappedRegistry has no default id.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    // Adds the entry (or binds the value to a holder asked for before registration).
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // No frozen check here, so entries can be added at any time; Minecraft's MappedRegistry
        // throws when something is registered after the registry has been frozen.
        ResourceLocation id = entryKey.location();
        Holder.Reference<T> holder = byId.get(id);
        if (holder != null && holder.isBound()) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        if (holder == null) {
            holder = new Holder.Reference<>(entryKey, value);
            byId.put(id, holder);
        } else {
            holder.bindValue(value);
        }
        byValue.put(value, holder);
        byNumber.add(holder);
        return holder;
    }

    // Puts the entry with the given id into the tag.
    public synchronized void addToTag(TagKey<T> tag, ResourceLocation id) {
        Holder.Reference<T> holder = holderFor(id);
        if (holder.addTag(tag)) tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(holder);
    }

    // Looking up the old id finds the entry of the new one.
    @Override
    public synchronized void addAlias(ResourceLocation from, ResourceLocation to) {
        if (!from.equals(to)) aliases.put(from, to);
    }

    private ResourceLocation resolve(ResourceLocation id) {
        ResourceLocation target = id;
        for (int i = 0; i < 16 && !byId.containsKey(target) && aliases.containsKey(target); i++) target = aliases.get(target);
        return target;
    }

    private Holder.Reference<T> holderFor(ResourceLocation id) {
        return byId.computeIfAbsent(id, i -> new Holder.Reference<>(ResourceKey.create(key, i), null));
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public T getValueExact(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(resolve(id));
        return h != null && h.isBound() ? h.value() : null;
    }

    @Override
    public T get(ResourceLocation id) {
        T value = getValueExact(id);
        return value != null || defaultId == null ? value : getValueExact(defaultId);
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h.key().location() : defaultId;
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public boolean containsKey(ResourceLocation id) { return getValueExact(id) != null; }

    @Override
    public Set<ResourceLocation> keySet() {
        Set<ResourceLocation> out = new java.util.LinkedHashSet<>();
        for (Holder.Reference<T> h : byNumber) out.add(h.key().location());
        return out;
    }

    @Override public Stream<T> stream() { return byNumber.stream().map(Holder.Reference::value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }

    @Override
    public int getId(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? -1 : byNumber.indexOf(h);
    }

    @Override public T byId(int id) { return id >= 0 && id < byNumber.size() ? byNumber.get(id).value() : null; }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(resolve(id))).filter(Holder.Reference::isBound);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }
            public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return self.getHolder(entryKey); }
            public Stream<Holder.Reference<T>> listElements() { return self.byNumber.stream(); }
        };
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h : Holder.direct(value);
    }

    @Override public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return List.copyOf(tags.getOrDefault(tag, List.of())); }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
