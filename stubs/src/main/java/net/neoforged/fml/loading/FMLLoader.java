// Stand-in for NeoForge's FMLLoader (mod loader): only what this project calls.
package net.neoforged.fml.loading;

public class FMLLoader {
    // The launch target's name, e.g. "forgeclientdev", "forgeserverdev" or "forgedatadev"; set by the loader.
    private static String launcherHandlerName = "forgeclientdev";

    public static void setLauncherHandlerName(String name) {
        launcherHandlerName = name;
    }

    public static String launcherHandlerName() {
        return launcherHandlerName;
    }
}
