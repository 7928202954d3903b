// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.JukeboxSong;

// Runs the builder's bootstraps and writes each entry in the given namespaces to
// data/<namespace>/<registry path>/<name>.json, encoded with its registry's codec.
public class DatapackBuiltinEntriesProvider implements DataProvider {
    // The datapack registries this project writes entries for, with the codec of their files.
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> CODECS = Map.of(Registries.JUKEBOX_SONG, JukeboxSong.DIRECT_CODEC);

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = Set.copyOf(modIds);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (RegistrySetBuilder.Entry<?> entry : builder.entries()) writeEntries(cache, entry, writes);
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void writeEntries(CachedOutput cache, RegistrySetBuilder.Entry<T> entry, List<CompletableFuture<?>> writes) {
        Codec<T> codec = (Codec<T>) CODECS.get(entry.key());
        // The stub has a file codec only for jukebox songs and throws for any other registry,
        // whereas NeoForge writes the entries of every datapack registry the builder bootstraps.
        if (codec == null) throw new IllegalStateException("No file codec for datapack registry " + entry.key().location());
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, entry.key().location().getPath());
        entry.bootstrap().run((key, value) -> {
            if (!modIds.contains(key.location().getNamespace())) return;
            // The lookup goes unused: the stub encodes with plain JsonOps, whereas NeoForge
            // encodes with registry ops built from the lookup.
            writes.add(DataProvider.saveStable(cache, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow(), paths.json(key.location())));
        });
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
