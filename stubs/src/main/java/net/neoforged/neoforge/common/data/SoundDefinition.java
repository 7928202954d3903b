// Stand-in for NeoForge's SoundDefinition (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.resources.ResourceLocation;

// One sound event's entry in sounds.json: the sounds it may play.
public final class SoundDefinition {
    public enum SoundType { SOUND, EVENT }

    private final List<Sound> sounds = new ArrayList<>();

    private SoundDefinition() {
    }

    public static SoundDefinition definition() {
        return new SoundDefinition();
    }

    public SoundDefinition with(Sound... sounds) {
        this.sounds.addAll(List.of(sounds));
        return this;
    }

    List<Sound> sounds() {
        return sounds;
    }

    JsonObject serialize() {
        JsonArray array = new JsonArray();
        sounds.forEach(sound -> array.add(sound.serialize()));
        JsonObject json = new JsonObject();
        json.add("sounds", array);
        return json;
    }

    // One playable sound: a file (SOUND, assets/<ns>/sounds/<path>.ogg) or another event (EVENT).
    public static final class Sound {
        private final ResourceLocation name;
        private final SoundType type;
        private boolean stream;

        Sound(ResourceLocation name, SoundType type) {
            this.name = name;
            this.type = type;
        }

        ResourceLocation name() {
            return name;
        }

        SoundType type() {
            return type;
        }

        // Played while loading instead of fully loaded first; for long tracks.
        public Sound stream() {
            stream = true;
            return this;
        }

        JsonElement serialize() {
            if (!stream && type == SoundType.SOUND) return new JsonPrimitive(name.toString());
            JsonObject json = new JsonObject();
            json.addProperty("name", name.toString());
            if (type == SoundType.EVENT) json.addProperty("type", "event");
            if (stream) json.addProperty("stream", true);
            return json;
        }
    }
}
