// Stand-in for Forge's ModConfig (mod loader): only what this project calls.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ConfigFileBase;

// One registered config: its type, spec and owning mod (see ConfigFileBase).
public class ModConfig extends ConfigFileBase<ModConfig.Type, ForgeConfigSpec> {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        super(type, spec, modId);
    }
}
