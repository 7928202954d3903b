// Stand-in for NeoForge's FMLEnvironment (mod loader): only what this project calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    // The stand-in host is a singleplayer game (client with integrated server); a loader may set it otherwise.
    public static Dist dist = Dist.CLIENT;
    // False in a development run, true in a packaged game.
    public static boolean production = false;
}
