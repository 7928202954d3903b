// Stand-in for Minecraft's ModelTemplate (host program): only what this project calls.
package net.minecraft.data.models.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/** A parent model with the texture slots a child must fill; create() writes such a child model. */
public class ModelTemplate {
    private final Optional<ResourceLocation> model;
    private final Optional<String> suffix;
    private final List<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<ResourceLocation> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        this.requiredSlots = List.of(requiredSlots);
    }

    /** Writes the model at the block's model location (plus this template's suffix). */
    public ResourceLocation create(Block block, TextureMapping textures, BiConsumer<ResourceLocation, Supplier<JsonElement>> output) {
        return create(ModelLocationUtils.getModelLocation(block, suffix.orElse("")), textures, output);
    }

    public ResourceLocation create(ResourceLocation location, TextureMapping textures, BiConsumer<ResourceLocation, Supplier<JsonElement>> output) {
        return create(location, textures, output, this::createBaseTemplate);
    }

    public ResourceLocation create(ResourceLocation location, TextureMapping textures,
                                   BiConsumer<ResourceLocation, Supplier<JsonElement>> output, JsonFactory factory) {
        Map<TextureSlot, ResourceLocation> slots = new LinkedHashMap<>();
        // Only the required slots are written here; Minecraft also writes the slots a
        // TextureMapping forces with putForced.
        for (TextureSlot slot : requiredSlots) slots.put(slot, textures.get(slot));
        output.accept(location, () -> factory.create(location, slots));
        return location;
    }

    /** {"parent": template model, "textures": {slot: texture}}. */
    public JsonObject createBaseTemplate(ResourceLocation location, Map<TextureSlot, ResourceLocation> slots) {
        JsonObject json = new JsonObject();
        model.ifPresent(parent -> json.addProperty("parent", parent.toString()));
        if (!slots.isEmpty()) {
            JsonObject textures = new JsonObject();
            slots.forEach((slot, texture) -> textures.addProperty(slot.getId(), texture.toString()));
            json.add("textures", textures);
        }
        return json;
    }

    @FunctionalInterface
    public interface JsonFactory {
        JsonObject create(ResourceLocation location, Map<TextureSlot, ResourceLocation> slots);
    }
}
