// Stand-in for Cobblemon's CobblemonItemTags (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class CobblemonItemTags {
    public static final TagKey<Item> POKE_BALLS = tag("poke_balls");
    public static final TagKey<Item> POWER_ANKLET = tag("held/power_anklet");
    public static final TagKey<Item> POWER_BAND = tag("held/power_band");
    public static final TagKey<Item> POWER_BELT = tag("held/power_belt");
    public static final TagKey<Item> POWER_BRACER = tag("held/power_bracer");
    public static final TagKey<Item> POWER_LENS = tag("held/power_lens");
    public static final TagKey<Item> POWER_WEIGHT = tag("held/power_weight");

    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", path));
    }
}
