// Stand-in for Minecraft's ReloadableServerResources (host program): only what this project calls.
// The server's data: every data pack on the class path (each `data/` folder), read when the server is made.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import org.slf4j.Logger;

/**
 * Nothing here reloads: the game's class builds these resources asynchronously through a resource
 * manager over the selected packs, and builds them again on /reload.
 */
public final class ReloadableServerResources {
    private static final Logger LOGGER = LogUtils.getLogger();
    // 1.20.1 tag folders of the registries whose folder was not their registry's path.
    private static final Map<String, String> OLD_TAG_FOLDERS = Map.of("blocks", "block", "items", "item", "fluids", "fluid",
            "entity_types", "entity_type", "game_events", "game_event");

    private ReloadableServerResources() {
    }

    // Tags into the registries, recipes (1.20.1 `recipes/`, 1.21.1 `recipe/`) into the server's recipe manager,
    // and Apotheosis gems (`gems/`) into its gem registry.
    public static void loadDataPacks(MinecraftServer server) {
        // The vanilla content the data names is registered first, as the game's bootstrap does.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        net.minecraft.world.damagesource.DamageTypes.bootstrap(BuiltInRegistries.getOrCreate(net.minecraft.core.registries.Registries.DAMAGE_TYPE));
        List<Path> roots = dataRoots();
        loadTags(roots);
        loadConfiguredFeatures(readJson(roots, "worldgen/configured_feature"));
        Map<ResourceLocation, JsonElement> recipes = readJson(roots, "recipes");
        recipes.putAll(readJson(roots, "recipe"));
        server.getRecipeManager().loadJson(recipes);
        // Jukebox songs (`jukebox_song/`): a registry filled from the data packs.
        Registry<net.minecraft.world.item.JukeboxSong> songs = BuiltInRegistries.getOrCreate(net.minecraft.core.registries.Registries.JUKEBOX_SONG);
        // Songs go into a static registry here, and songs that fail to parse are dropped without a
        // log; in the game, jukebox songs form a dynamic registry whose load errors are reported.
        readJson(roots, "jukebox_song").forEach((id, json) -> {
            if (!songs.containsKey(id)) net.minecraft.world.item.JukeboxSong.DIRECT_CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE, json).result()
                    .ifPresent(song -> Registry.register(songs, id, song));
        });
        Map<ResourceLocation, JsonElement> gems = readJson(roots, "gems");
        if (!gems.isEmpty()) GemRegistry.INSTANCE.loadJson(gems);
        LOGGER.info("Loaded data packs from {}: {} recipes, {} gem files", roots, server.getRecipeManager().getRecipes().size(), gems.size());
    }

    // Configured features (`worldgen/configured_feature/`) into their registry, each decoded by its feature type.
    private static void loadConfiguredFeatures(Map<ResourceLocation, JsonElement> files) {
        Objects.requireNonNull(Feature.TREE);
        // Configured features go into a static registry here; in the game they belong to the
        // dynamic worldgen registries that are loaded with the world.
        Registry<ConfiguredFeature<?, ?>> registry = BuiltInRegistries.getOrCreate(Registries.CONFIGURED_FEATURE);
        files.forEach((id, json) -> {
            DataResult<ConfiguredFeature<?, ?>> feature = ConfiguredFeature.DIRECT_CODEC.parse(JsonOps.INSTANCE, json);
            if (feature.isError()) {
                // A feature that fails to decode is logged and skipped here; the game's registry
                // loading collects such errors and stops the load.
                LOGGER.error("Couldn't load configured feature {}: {}", id, feature.error().get().message());
            } else if (!registry.containsKey(id)) {
                Registry.register(registry, id, feature.getOrThrow());
            }
        });
    }

    // The `data` folder of every class path entry that has one (folders and jars).
    private static List<Path> dataRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("data");
            while (urls.hasMoreElements()) roots.add(toPath(urls.nextElement().toURI()));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the data packs on the class path", e);
        }
        return List.copyOf(roots);
    }

    private static Path toPath(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        String text = uri.toString();
        URI jar = URI.create(text.substring(0, text.indexOf("!/")));
        FileSystem fs;
        try {
            fs = FileSystems.getFileSystem(jar);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(jar, Map.of());
        }
        return fs.getPath(text.substring(text.indexOf("!/") + 1));
    }

    // Every data/<ns>/<folder>/**/*.json by its id <ns>:<path without .json>; unreadable files are logged and skipped.
    private static Map<ResourceLocation, JsonElement> readJson(List<Path> roots, String folder) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        for (Path root : roots) {
            for (Path namespace : list(root)) {
                Path dir = namespace.resolve(folder);
                for (Path file : jsonFiles(dir)) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(name(namespace), idPath(dir, file));
                    try {
                        files.put(id, JsonParser.parseString(Files.readString(file)));
                    } catch (IOException | RuntimeException e) {
                        LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, e.getMessage());
                    }
                }
            }
        }
        return files;
    }

    private static List<Path> list(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> entries = Files.list(dir)) {
            return entries.filter(Files::isDirectory).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Path> jsonFiles(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".json")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String name(Path path) {
        return path.getFileName().toString().replace("/", "");
    }

    private static String idPath(Path dir, Path file) {
        String relative = dir.relativize(file).toString().replace('\\', '/');
        return relative.substring(0, relative.length() - ".json".length());
    }

    // data/<ns>/tags/<registry folder>/<tag path>.json: {"replace": bool, "values": ["id", "#tag", {"id": .., "required": false}]}.
    private static void loadTags(List<Path> roots) {
        Map<Registry<?>, Map<ResourceLocation, List<JsonElement>>> byRegistry = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> file : readJson(roots, "tags").entrySet()) {
            String path = file.getKey().getPath();
            Registry<?> registry = null;
            String tagPath = null;
            // The longest leading folder that names a registry.
            for (int slash = path.lastIndexOf('/'); slash > 0 && registry == null; slash = path.lastIndexOf('/', slash - 1)) {
                String folder = path.substring(0, slash);
                registry = BuiltInRegistries.REGISTRY.getValueExact(ResourceLocation.withDefaultNamespace(OLD_TAG_FOLDERS.getOrDefault(folder, folder)));
                tagPath = path.substring(slash + 1);
            }
            if (registry == null) {
                LOGGER.warn("Tag file {} is for no known registry", file.getKey());
                continue;
            }
            ResourceLocation tagId = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(), tagPath);
            List<JsonElement> entries = byRegistry.computeIfAbsent(registry, r -> new LinkedHashMap<>()).computeIfAbsent(tagId, t -> new ArrayList<>());
            JsonObject json = file.getValue().getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
            json.getAsJsonArray("values").forEach(entries::add);
        }
        byRegistry.forEach(ReloadableServerResources::fillTags);
    }

    private static <T> void fillTags(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> tags) {
        for (ResourceLocation tagId : tags.keySet()) {
            Set<ResourceLocation> ids = new LinkedHashSet<>();
            List<String> missing = new ArrayList<>();
            resolve(registry, tags, tagId, ids, missing, new LinkedHashSet<>());
            if (!missing.isEmpty()) {
                LOGGER.error("Couldn't load tag {} of {} as it is missing following references: {}", tagId, registry.key().location(), missing);
                continue;
            }
            TagKey<T> tag = TagKey.create(registry.key(), tagId);
            for (ResourceLocation id : ids) ((MappedRegistry<T>) registry).addToTag(tag, id);
        }
    }

    // Collects the entry ids of the tag (through its #tag references); required entries that do not resolve go to missing.
    private static void resolve(Registry<?> registry, Map<ResourceLocation, List<JsonElement>> tags, ResourceLocation tagId,
                                Set<ResourceLocation> ids, List<String> missing, Set<ResourceLocation> visiting) {
        if (!visiting.add(tagId)) {
            missing.add("#" + tagId + " (cycle)");
            return;
        }
        for (JsonElement entry : tags.get(tagId)) {
            String value = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
            boolean required = !entry.isJsonObject() || !entry.getAsJsonObject().has("required") || entry.getAsJsonObject().get("required").getAsBoolean();
            if (value.startsWith("#")) {
                ResourceLocation ref = ResourceLocation.parse(value.substring(1));
                if (tags.containsKey(ref)) {
                    Set<ResourceLocation> refIds = new LinkedHashSet<>();
                    List<String> refMissing = new ArrayList<>();
                    resolve(registry, tags, ref, refIds, refMissing, visiting);
                    if (refMissing.isEmpty()) ids.addAll(refIds);
                    else if (required) missing.addAll(refMissing);
                } else if (required) {
                    missing.add(value);
                }
            } else {
                ResourceLocation id = ResourceLocation.parse(value);
                if (registry.containsKey(id)) ids.add(id);
                else if (required) missing.add(value);
            }
        }
        visiting.remove(tagId);
    }
}
