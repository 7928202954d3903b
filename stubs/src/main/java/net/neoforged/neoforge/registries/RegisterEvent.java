// Stand-in for NeoForge's RegisterEvent (mod loader): only what this project calls.
// Fired on each mod bus once per registry.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    // The registry this event fills, when it is the one named by key; otherwise null.
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return registryKey.equals(key) ? (Registry<T>) registry : null;
    }

    // Stores the value in the registry and returns its holder.
    <T> Holder.Reference<T> register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, T value) {
        Registry<T> target = getRegistry(key);
        if (target == null) throw new IllegalArgumentException("Registry " + key + " is not filled by this event (" + registryKey + ")");
        ResourceKey<T> entryKey = ResourceKey.create(key, name);
        Registry.register(target, entryKey, value);
        return target.getHolderOrThrow(entryKey);
    }
}
