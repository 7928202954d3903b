/*
 * Generates jukebox song data-pack entries for the allthemons namespace. A static
 * RegistrySetBuilder routes the JUKEBOX_SONG registry to bootstrap, which calls register once per
 * song with its sound holder, length and comparator strength. register wraps these into a
 * JukeboxSong whose description is a translatable key, and LanguageProvider supplies English text
 * for those keys.
 */
package net.welsafen.allthemons.datagen;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.common.misc.JukeboxSongs;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;

import org.jetbrains.annotations.NotNull;

public class MusicProvider extends DatapackBuiltinEntriesProvider {

    /**
     * Built once and shared by every instance; add only stores the bootstrap reference, so the
     * sound holders are read when the provider runs during data generation, not when the class
     * loads.
     */
    private static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.JUKEBOX_SONG, MusicProvider::bootstrap);

    public MusicProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // Set.of("allthemons") limits output to entries in that namespace, so only songs whose
        // keys use it are written to the pack.
        super(output, registries, BUILDER, Set.of("allthemons"));
    }

    /**
     * Each call passes the song's length in seconds and a comparator output of 15, the top
     * redstone signal strength. The cast narrows each registered sound's delegate to the
     * Holder.Reference type that register takes, so that delegate must be a Holder.Reference.
     */
    public static void bootstrap(BootstrapContext<JukeboxSong> context) {
        register(context, JukeboxSongs.ECHOES_THROUGH_TIME, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_ECHOES_THROUGH_TIME.getDelegate(), 138, 15);
        register(context, JukeboxSongs.MYTHICAL, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_MYTHICAL.getDelegate(), 165, 15);
        register(context, JukeboxSongs.POKE_CENTER, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_POKE_CENTER.getDelegate(), 143, 15);
        register(context, JukeboxSongs.POKE_GYM, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_POKE_GYM.getDelegate(), 133, 15);
        register(context, JukeboxSongs.POKE_LEAGUE, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_POKE_LEAGUE.getDelegate(), 154, 15);
        register(context, JukeboxSongs.ROUTE_47, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_ROUTE_47.getDelegate(), 137, 15);
        register(context, JukeboxSongs.SCARLET, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_SCARLET.getDelegate(), 135, 15);
        register(context, JukeboxSongs.SNOWBELLE_CITY, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_SNOWBELLE_CITY.getDelegate(), 192, 15);
        register(context, JukeboxSongs.SNOWPOINT_CITY, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_SNOWPOINT_CITY.getDelegate(), 127, 15);
        register(context, JukeboxSongs.TWINLEAF_TOWN, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_TWINLEAF_TOWN.getDelegate(), 174, 15);
        register(context, JukeboxSongs.UNDELLA_TOWN, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_UNDELLA_TOWN.getDelegate(), 138, 15);
        register(context, JukeboxSongs.UNWAVERING_HEART, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_UNWAVERING_HEART.getDelegate(), 131, 15);
        register(context, JukeboxSongs.VANVILLE_TOWN, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_VANVILLE_TOWN.getDelegate(), 138, 15);
        register(context, JukeboxSongs.VERDANTURF_TOWN, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_VERDANTURF_TOWN.getDelegate(), 221, 15);
        register(context, JukeboxSongs.WATER_TYPE, (Holder.Reference<SoundEvent>) AllTheMonsRegistrator.POKE_AMBIENT_WATER_TYPE.getDelegate(), 139, 15);
    }

    /**
     * The description key comes from makeDescriptionId, so a song key at allthemons:mythical gives
     * jukebox_song.allthemons.mythical, which matches the keys LanguageProvider adds; the length
     * and comparator values are stored on the song unchanged.
     */
    private static void register(BootstrapContext<JukeboxSong> context, ResourceKey<JukeboxSong> key,
            Holder.Reference<SoundEvent> soundEvent, int lengthInSeconds, int comparatorOutput) {
        context.register(
                key,
                new JukeboxSong(
                    soundEvent,
                    Component.translatable(Util.makeDescriptionId("jukebox_song", key.location())),
                    lengthInSeconds,
                    comparatorOutput
                )
        );
    }

    @Override
    public @NotNull String getName() {
        return "AllTheMons's Jukebox Data";
    }

}
