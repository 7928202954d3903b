// Shared part of the stand-ins for Forge's and NeoForge's ModList (mod loader): the ids of the mods in the game.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class LoadedMods {
    private final Set<String> loaded = new LinkedHashSet<>();

    // Called by the loader for each mod present in the game.
    public void addMod(String modId) {
        loaded.add(modId);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
