// Stand-in for NeoForge's SoundDefinitionsProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

// Writes assets/<modid>/sounds.json; every sound file it names must exist among the mod's resources.
public abstract class SoundDefinitionsProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final ExistingFileHelper helper;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
        this.helper = helper;
    }

    public abstract void registerSounds();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        sounds.clear();
        registerSounds();
        JsonObject json = new JsonObject();
        sounds.forEach((name, definition) -> {
            for (SoundDefinition.Sound sound : definition.sounds()) {
                // This stub checks only SOUND entries and throws at the first missing file.
                // NeoForge also checks that each EVENT entry names a known sound event, and it
                // logs every invalid event before failing the run.
                if (sound.type() == SoundDefinition.SoundType.SOUND && !helper.exists(sound.name(), "assets", ".ogg", "sounds")) {
                    throw new IllegalStateException("Sound event " + name + " names a missing file: " + sound.name());
                }
            }
            json.add(name, definition.serialize());
        });
        return DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String getName() {
        return "Sound Definitions";
    }

    protected static SoundDefinition.Sound sound(ResourceLocation name, SoundDefinition.SoundType type) {
        return new SoundDefinition.Sound(name, type);
    }

    protected void add(Supplier<SoundEvent> soundEvent, SoundDefinition definition) {
        ResourceLocation id = soundEvent.get().getLocation();
        if (!id.getNamespace().equals(modId)) throw new IllegalArgumentException("Sound event " + id + " is not in namespace " + modId);
        if (sounds.put(id.getPath(), definition) != null) throw new IllegalStateException("Sound event " + id + " already has a definition");
    }
}
