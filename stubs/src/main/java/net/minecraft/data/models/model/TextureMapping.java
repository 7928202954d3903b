// Stand-in for Minecraft's TextureMapping (host program): only what this project calls.
package net.minecraft.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import java.util.LinkedHashMap;
import java.util.Map;

/** Which texture fills each slot of a model. */
public class TextureMapping {
    private final Map<TextureSlot, ResourceLocation> slots = new LinkedHashMap<>();

    public TextureMapping put(TextureSlot slot, ResourceLocation texture) {
        slots.put(slot, texture);
        return this;
    }

    public ResourceLocation get(TextureSlot slot) {
        // Only this exact slot is looked up, whereas Minecraft first falls back to the slot's
        // parent slots before it throws.
        ResourceLocation texture = slots.get(slot);
        if (texture == null) throw new IllegalStateException("Missing texture for slot " + slot.getId());
        return texture;
    }

    public static TextureMapping cube(ResourceLocation texture) {
        return new TextureMapping().put(TextureSlot.ALL, texture);
    }

    public static TextureMapping cross(Block block) {
        return new TextureMapping().put(TextureSlot.CROSS, getBlockTexture(block));
    }

    /** namespace:block/path of the block's id. */
    public static ResourceLocation getBlockTexture(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }
}
