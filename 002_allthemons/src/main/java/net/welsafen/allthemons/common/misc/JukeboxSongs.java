/*
 * Declares registry keys for this mod's jukebox songs, each an id in the allthemons namespace of
 * the jukebox song registry, so other code can refer to a song by key.
 */
package net.welsafen.allthemons.common.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;

public interface JukeboxSongs {
    /**
     * Interface fields are implicitly public, static and final, so each key is built once when the
     * interface is first initialised; a key only names an entry, and a song must exist in the
     * registry under that id for lookups by it to succeed.
     */
    ResourceKey<JukeboxSong> POKE_GYM = create("poke_gym");
    ResourceKey<JukeboxSong> ECHOES_THROUGH_TIME = create("echoes_through_time");
    ResourceKey<JukeboxSong> MYTHICAL = create("mythical");
    ResourceKey<JukeboxSong> POKE_CENTER = create("poke_center");
    ResourceKey<JukeboxSong> POKE_LEAGUE = create("poke_league");
    ResourceKey<JukeboxSong> ROUTE_47 = create("route_47");
    ResourceKey<JukeboxSong> SCARLET = create("scarlet");
    ResourceKey<JukeboxSong> SNOWBELLE_CITY = create("snowbelle_city");
    ResourceKey<JukeboxSong> SNOWPOINT_CITY = create("snowpoint_city");
    ResourceKey<JukeboxSong> TWINLEAF_TOWN = create("twinleaf_town");
    ResourceKey<JukeboxSong> UNDELLA_TOWN = create("undella_town");
    ResourceKey<JukeboxSong> UNWAVERING_HEART = create("unwavering_heart");
    ResourceKey<JukeboxSong> VANVILLE_TOWN = create("vanville_town");
    ResourceKey<JukeboxSong> VERDANTURF_TOWN = create("verdanturf_town");
    ResourceKey<JukeboxSong> WATER_TYPE = create("water_type");

    private static ResourceKey<JukeboxSong> create(String name) {
        return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("allthemons", name));
    }
}
