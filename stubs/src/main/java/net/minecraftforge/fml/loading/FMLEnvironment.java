// Stand-in for Forge's FMLEnvironment (mod loader): only what this project calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Forge's dist is final; here it can be reassigned.
 */
public class FMLEnvironment {
    // The stand-in host is a singleplayer game (client with integrated server); a loader may set it otherwise.
    public static Dist dist = Dist.CLIENT;
}
