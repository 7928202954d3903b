// Stand-in for RCT's ModClient (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.client;

/** Client setup of RCT (renderers and screens); nothing to set up in the stand-in host. */
public class ModClient {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
