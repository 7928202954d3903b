// Stand-in for Minecraft's ItemTags (host program): only what this project calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> EQUIPPABLE_ENCHANTABLE = create(ResourceLocation.withDefaultNamespace("enchantable/equippable"));

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
