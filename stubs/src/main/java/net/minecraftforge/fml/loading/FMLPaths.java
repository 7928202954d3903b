// Stand-in for Forge's FMLPaths (mod loader): only what this project calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Path.of(System.getProperty("user.dir"));
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    // Set by the loader before mods are constructed.
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        // Forge creates CONFIGDIR; this does not.
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
