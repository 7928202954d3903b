// Stand-in for Cobblemon's MiscUtilsKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.util;

import net.minecraft.resources.ResourceLocation;

public class MiscUtilsKt {
    public static ResourceLocation cobblemonResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }
}
