package net.welsafen.allthemons.datagen.model;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Optional;

import net.minecraft.data.models.model.ModelTemplate;
import net.minecraft.data.models.model.TextureSlot;
import net.minecraft.resources.ResourceLocation;

/**
 * A model template that also writes the render type the model is drawn with, for the cut-out
 * plant and apricorn models.
 */
public class RenderTypedModelTemplate extends ModelTemplate {
    /**
     * The texture slot the ripe apricorn model requires; models built with APRICORN must supply
     * it.
     */
    public static final TextureSlot APRICORN_SLOT = TextureSlot.create("apricorn");

    /**
     * The vanilla cross parent drawn with cut-out rendering, for plant models.
     */
    public static final RenderTypedModelTemplate CROSS = new RenderTypedModelTemplate(
            ResourceLocation.withDefaultNamespace("block/cross"), "minecraft:cutout", TextureSlot.CROSS);
    /** The ripe apricorn, age 3, with the kind's own texture. */
    public static final RenderTypedModelTemplate APRICORN = new RenderTypedModelTemplate(
            ResourceLocation.fromNamespaceAndPath("cobblemon", "block/apricorn_stage_3"), "minecraft:cutout", APRICORN_SLOT);
    /** The unripe stages, ages 0 to 2, shared by every kind; their parents supply the textures. */
    public static final RenderTypedModelTemplate[] APRICORNS = {
            new RenderTypedModelTemplate(ResourceLocation.fromNamespaceAndPath("cobblemon", "block/apricorn_stage_0"), "minecraft:cutout"),
            new RenderTypedModelTemplate(ResourceLocation.fromNamespaceAndPath("cobblemon", "block/apricorn_stage_1"), "minecraft:cutout"),
            new RenderTypedModelTemplate(ResourceLocation.fromNamespaceAndPath("cobblemon", "block/apricorn_stage_2"), "minecraft:cutout")
    };

    /**
     * Written as the model's "render_type" value, for example "minecraft:cutout".
     */
    private final String renderType;

    public RenderTypedModelTemplate(ResourceLocation parent, String renderType, TextureSlot... requiredSlots) {
        // Only a parent and the listed texture slots; no suffix is added to model names.
        super(Optional.of(parent), Optional.empty(), requiredSlots);
        this.renderType = renderType;
    }

    /**
     * Every model built from this template gets render_type, written after the parent and textures
     * from the superclass.
     */
    @Override
    public JsonObject createBaseTemplate(ResourceLocation modelLocation, Map<TextureSlot, ResourceLocation> textures) {
        JsonObject json = super.createBaseTemplate(modelLocation, textures);
        json.addProperty("render_type", this.renderType);
        return json;
    }
}
