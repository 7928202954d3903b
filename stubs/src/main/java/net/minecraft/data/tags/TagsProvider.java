// Stand-in for Minecraft's TagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Collects the tags that addTags declares for one registry and writes each to
 * data/<namespace>/tags/<registry path>/<tag path>.json as {"values": [...]}.
 */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    /**
     * The ExistingFileHelper argument is ignored in this stub. NeoForge's provider uses it to
     * recognise tags that already exist in other packs when it checks references.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    /** The builder of that tag; asking again for the same tag returns the same builder. */
    protected TagAppender<T> tag(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> createAppender());
    }

    protected TagAppender<T> createAppender() {
        return new TagAppender<>();
    }

    /** This provider's tags, once its run has declared them, for providers that build on them. */
    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contents;
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location();
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            contents.complete(tag -> Optional.ofNullable(builders.get(tag.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Entries are written without checking that they exist. Minecraft's provider instead
            // fails the run with a "missing following references" error for any required entry or
            // tag it cannot resolve.
            builders.forEach((id, appender) -> {
                JsonObject json = new JsonObject();
                json.add("values", appender.values.deepCopy());
                writes.add(DataProvider.saveStable(output, json, pathProvider.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagAppender<T>>> {
    }

    /** The entries of one tag, in the order added. */
    public static class TagAppender<T> {
        final JsonArray values = new JsonArray();

        protected void addEntry(JsonElement entry) {
            values.add(entry);
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            addEntry(new JsonPrimitive(key.location().toString()));
            return this;
        }

        /** An entry that may be missing when the tag loads. */
        public TagAppender<T> addOptional(ResourceLocation id) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id.toString());
            entry.addProperty("required", false);
            addEntry(entry);
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            addEntry(new JsonPrimitive("#" + tag.location()));
            return this;
        }
    }
}
