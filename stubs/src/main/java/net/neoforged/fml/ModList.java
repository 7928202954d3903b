// Stand-in for NeoForge's ModList (mod loader): only what this project calls.
package net.neoforged.fml;

import net.minecraftforge.fml.LoadedMods;

public class ModList extends LoadedMods {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }
}
