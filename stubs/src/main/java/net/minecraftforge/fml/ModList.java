// Stand-in for Forge's ModList (mod loader): only what this project calls.
package net.minecraftforge.fml;

public class ModList extends LoadedMods {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }
}
