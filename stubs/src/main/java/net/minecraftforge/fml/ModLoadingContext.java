// Stand-in for Forge's ModLoadingContext (mod loader): only what this project calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.IModBusEvent;

// The context of the mod being loaded: its id, its own event bus and the configs it registered.
public class ModLoadingContext {
    private static ModLoadingContext active;

    private final String modId;
    private final IEventBus modEventBus = new EventBus(IModBusEvent.class::isAssignableFrom);
    private final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    // Called by the loader before it constructs the mod's @Mod class.
    public static ModLoadingContext forMod(String modId) {
        active = new ModLoadingContext(modId);
        return active;
    }

    public static ModLoadingContext get() {
        // Throws when no mod is being loaded; Forge's returns a context on every thread.
        if (active == null) throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    public String getActiveNamespace() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
