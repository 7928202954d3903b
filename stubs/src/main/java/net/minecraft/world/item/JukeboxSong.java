// Stand-in for Minecraft's JukeboxSong (host program): only what this project calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** A record's song: its sound, description, length and comparator signal. */
public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /**
     * {"sound_event": id, "description": {"translate": key} or {"text": text},
     * "length_in_seconds": n, "comparator_output": n}.
     */
    public static final Codec<JukeboxSong> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, JukeboxSong song) {
            Map<String, T> map = new LinkedHashMap<>();
            map.put("sound_event", ops.createString(song.soundEvent().value().getLocation().toString()));
            Map<String, T> description = new LinkedHashMap<>();
            // Only a translation key or the flat text is written, so arguments, styling and
            // siblings are lost, unlike Minecraft's full component codec.
            if (song.description().getContents() instanceof TranslatableContents translatable)
                description.put("translate", ops.createString(translatable.getKey()));
            else
                description.put("text", ops.createString(song.description().getString()));
            map.put("description", ops.createMap(description));
            map.put("length_in_seconds", ops.createNumeric(song.lengthInSeconds()));
            map.put("comparator_output", ops.createNumeric(song.comparatorOutput()));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<JukeboxSong, T>> decode(DynamicOps<T> ops, T input) {
            Optional<Map<String, T>> map = ops.getMap(input).result();
            if (map.isEmpty() || !map.get().containsKey("sound_event")) return DataResult.error(() -> "Not a jukebox song: " + input);
            Map<String, T> fields = map.get();
            String sound = ops.getStringValue(fields.get("sound_event")).result().orElse("");
            Component description = Component.empty();
            Optional<Map<String, T>> text = fields.containsKey("description") ? ops.getMap(fields.get("description")).result() : Optional.empty();
            if (text.isPresent() && text.get().containsKey("translate"))
                description = Component.translatable(ops.getStringValue(text.get().get("translate")).result().orElse(""));
            else if (text.isPresent() && text.get().containsKey("text"))
                description = Component.literal(ops.getStringValue(text.get().get("text")).result().orElse(""));
            // A missing or non-numeric length or comparator value becomes 0, and the comparator is
            // not range-checked, unlike Minecraft, where both fields are required and the
            // comparator output must be 0 to 15.
            float length = fields.containsKey("length_in_seconds") ? ops.getNumberValue(fields.get("length_in_seconds")).result().orElse(0).floatValue() : 0.0F;
            int comparator = fields.containsKey("comparator_output") ? ops.getNumberValue(fields.get("comparator_output")).result().orElse(0).intValue() : 0;
            // Always a new direct holder of a variable-range event built from the id, never the
            // registered sound event.
            JukeboxSong song = new JukeboxSong(Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.parse(sound))), description, length, comparator);
            return DataResult.success(Pair.of(song, input));
        }
    };

    public int lengthInTicks() {
        return (int) Math.ceil(lengthInSeconds * 20.0F);
    }

    /** The song of the item on the stack, looked up in the song registry. */
    public static Optional<Holder<JukeboxSong>> fromStack(HolderLookup.Provider registries, ItemStack stack) {
        ResourceKey<JukeboxSong> key = stack.getItem().getJukeboxSong();
        if (key == null) return Optional.empty();
        return registries.<JukeboxSong>lookup(Registries.JUKEBOX_SONG).flatMap(lookup -> lookup.get(key)).map(holder -> holder);
    }
}
