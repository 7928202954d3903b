/*
 * Writes the sound definitions for the allthemons namespace. registerSounds maps each ambient
 * track's registered sound event to a single streamed sound file, and every mapping goes through
 * one helper that builds the file path from a short track name.
 */
package net.welsafen.allthemons.datagen;

import java.util.function.Supplier;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinition;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;

public class SoundsProvider extends SoundDefinitionsProvider {

    /**
     * The namespace passed up decides which assets folder the definitions file is written to. The
     * file helper lets the base class check that the referenced sound files exist.
     */
    public SoundsProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "allthemons", existingFileHelper);
    }

    @Override
    public void registerSounds() {
        // The string picks only the file to play, while the event's own ID comes from the
        // supplier, so the two need not match.
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_ECHOES_THROUGH_TIME, "echoes_through_time");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_MYTHICAL, "mythical");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_SCARLET, "scarlet");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_SNOWBELLE_CITY, "snowbelle_city");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_POKE_CENTER, "poke_center");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_POKE_LEAGUE, "poke_league");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_ROUTE_47, "route_47");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_UNDELLA_TOWN, "undella_town");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_TWINLEAF_TOWN, "twinleaf_town");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_UNWAVERING_HEART, "unwavering_heart");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_WATER_TYPE, "water_type");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_SNOWPOINT_CITY, "snowpoint_city");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_VANVILLE_TOWN, "vanville_town");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_VERDANTURF_TOWN, "verdanturf_town");
        registerFromAmbientAlbum(AllTheMonsRegistrator.POKE_AMBIENT_POKE_GYM, "poke_gym");
    }

    /**
     * Builds a definition with one entry. For example, "route_47" becomes
     * allthemons:gamechops/poke_ambient/route_47, marked as a sound file rather than a reference
     * to another event. It is streamed, so a long track is read while it plays instead of being
     * loaded whole.
     */
    private void registerFromAmbientAlbum(Supplier<SoundEvent> soundEvent, String soundName) {
        add(soundEvent,
                SoundDefinition
                        .definition()
                        .with(sound(ResourceLocation.fromNamespaceAndPath("allthemons", "gamechops/poke_ambient/" + soundName),
                                SoundDefinition.SoundType.SOUND).stream()));
    }
}
