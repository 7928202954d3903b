// Stand-in for Minecraft's VillagerType (host program): only what this project calls.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** The look of a villager, chosen by the biome it lives in. */
public final class VillagerType {
    public static final VillagerType DESERT = new VillagerType("desert");
    public static final VillagerType JUNGLE = new VillagerType("jungle");
    public static final VillagerType PLAINS = new VillagerType("plains");
    public static final VillagerType SAVANNA = new VillagerType("savanna");
    public static final VillagerType SNOW = new VillagerType("snow");
    public static final VillagerType SWAMP = new VillagerType("swamp");
    public static final VillagerType TAIGA = new VillagerType("taiga");

    private final String name;

    private VillagerType(String name) {
        this.name = name;
    }

    /** Read from the biome's id; biomes that name no type give plains. */
    public static VillagerType byBiome(Holder<Biome> biome) {
        // Guesses from words in the biome's path. Minecraft's looks up a fixed table of biome
        // keys.
        String path = biome.unwrapKey().map(key -> key.location().getPath()).orElse("");
        if (path.contains("desert") || path.contains("badlands")) return DESERT;
        if (path.contains("jungle") || path.contains("bamboo")) return JUNGLE;
        if (path.contains("savanna")) return SAVANNA;
        if (path.contains("snowy") || path.contains("ice") || path.contains("frozen")) return SNOW;
        if (path.contains("swamp")) return SWAMP;
        if (path.contains("taiga") || path.contains("grove")) return TAIGA;
        return PLAINS;
    }

    @Override
    public String toString() {
        return name;
    }
}
