// Stand-in for Placebo's DynamicRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.reload;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** Data-driven entries by id (filled from data packs, or by the host). */
public abstract class DynamicRegistry<V> {
    protected final Map<ResourceLocation, V> registry = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        registry.put(id, value);
        onRegistered(id, value);
    }

    protected void onRegistered(ResourceLocation id, V value) {
    }

    public V getValue(ResourceLocation id) {
        return id == null ? null : registry.get(id);
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : registry.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Set<ResourceLocation> getKeys() {
        return registry.keySet();
    }

    public Collection<V> getValues() {
        return registry.values();
    }

    public DynamicHolder<V> holder(ResourceLocation id) {
        return new DynamicHolder<>(this, id);
    }

    public DynamicHolder<V> emptyHolder() {
        return new DynamicHolder<>(this, DynamicHolder.EMPTY);
    }
}
