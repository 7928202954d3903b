// Stand-in for NeoForge's ModConfig (mod loader): only what this project calls.
package net.neoforged.fml.config;

import net.minecraftforge.fml.ConfigFileBase;
import net.neoforged.neoforge.common.ModConfigSpec;

// One registered config: its type, spec and owning mod (see ConfigFileBase).
public class ModConfig extends ConfigFileBase<ModConfig.Type, ModConfigSpec> {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        super(type, spec, modId);
    }
}
