// Stand-in for Placebo's DynamicHolder (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.reload;

import java.util.NoSuchElementException;
import net.minecraft.resources.ResourceLocation;

/** A reference by id to an entry of a DynamicRegistry; bound while the registry has that id. */
public class DynamicHolder<T> {
    public static final ResourceLocation EMPTY = ResourceLocation.fromNamespaceAndPath("apotheosis", "empty");
    private final DynamicRegistry<T> registry;
    private final ResourceLocation id;

    public DynamicHolder(DynamicRegistry<T> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    public boolean isBound() {
        return registry.getValue(id) != null;
    }

    public T get() {
        T value = registry.getValue(id);
        if (value == null) throw new NoSuchElementException("Unbound holder " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicHolder<?> h && h.registry == registry && h.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
