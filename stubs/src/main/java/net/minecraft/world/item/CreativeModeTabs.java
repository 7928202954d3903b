// Stand-in for Minecraft's CreativeModeTabs (host program): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla tabs the mods place themselves after or check for. */
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> SEARCH = key("search");

    public static final ResourceKey<CreativeModeTab> f_256731_ = SPAWN_EGGS;
    public static final ResourceKey<CreativeModeTab> f_256750_ = SEARCH;

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", name));
    }
}
