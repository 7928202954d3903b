// Stand-in for Minecraft's ModelTemplates (host program): only what this project calls.
package net.minecraft.data.models.model;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public class ModelTemplates {
    public static final ModelTemplate CUBE_ALL = new ModelTemplate(
            Optional.of(ResourceLocation.fromNamespaceAndPath("minecraft", "block/cube_all")), Optional.empty(), TextureSlot.ALL);
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(
            Optional.of(ResourceLocation.fromNamespaceAndPath("minecraft", "item/generated")), Optional.empty(), TextureSlot.LAYER0);
}
