// Stand-in for Minecraft's RecipeManager (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The loaded recipes by id, grouped by type in load order. */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    /**
     * Reads recipe JSON files (id to content): the "type" field names the serializer in the
     * recipe serializer registry, whose fromJson reads it (1.20.1 serializers their own reader,
     * 1.21.1 ones their codec). Files that fail to read are skipped, as the game logs and skips them.
     */
    public void loadJson(Map<ResourceLocation, JsonElement> files) {
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> file : files.entrySet()) {
            try {
                JsonObject json = file.getValue().getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.getOrCreate(Registries.RECIPE_SERIALIZER).getValueExact(type);
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
                loaded.add(new RecipeHolder<>(file.getKey(), serializer.fromJson(file.getKey(), json)));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", file.getKey(), e.getMessage());
            }
        }
        replaceRecipes(loaded);
    }

    /** Replaces all recipes, as after a reload or when the server's recipes arrive on the client. */
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        for (RecipeHolder<?> holder : recipes) byId.put(holder.id(), holder);
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        // A live view that a later replaceRecipes changes; Minecraft swaps in new maps and leaves
        // earlier results as they were.
        return byId.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** 1.21.1 form: the holders of every recipe of the type. */
    @SuppressWarnings("unchecked")
    public <C, T extends Recipe<C>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> result = new ArrayList<>();
        for (RecipeHolder<?> holder : byId.values())
            if (holder.value().getType() == type) result.add((RecipeHolder<T>) holder);
        return result;
    }

    /** 1.20.1 form: the recipes themselves. */
    public <C, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> result = new ArrayList<>();
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) result.add(holder.value());
        return result;
    }

    /** The first recipe of the type that matches the input. */
    public <C, T extends Recipe<C>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, C input, Level level) {
        // Minecraft gives empty at once for an empty input; here every recipe of the type is still
        // tested.
        for (RecipeHolder<T> holder : getAllRecipesFor(type))
            if (holder.value().matches(input, level)) return Optional.of(holder);
        return Optional.empty();
    }
}
