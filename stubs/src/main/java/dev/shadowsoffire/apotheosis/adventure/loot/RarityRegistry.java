// Stand-in for Apotheosis's RarityRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import dev.shadowsoffire.placebo.reload.DynamicHolder;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** Rarities by id. */
public class RarityRegistry extends DynamicRegistry<LootRarity> {
    public static final RarityRegistry INSTANCE = new RarityRegistry();

    /** The six rarities Apotheosis's own data defines, lowest first. */
    static {
        String[] names = {"common", "uncommon", "rare", "epic", "mythic", "ancient"};
        int[] colors = {0x808080, 0x33FF33, 0x5555FF, 0xBB00BB, 0xED7014, 0xFFFF55};
        for (int i = 0; i < names.length; i++) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("apotheosis", names[i]);
            // Registered when the class loads, so these six exist without any data pack;
            // Apotheosis's registry instead reads its rarities from data pack files on reload.
            INSTANCE.register(id, new LootRarity(id, colors[i], i));
        }
    }

    /** Holders of every rarity, lowest first. */
    public List<DynamicHolder<LootRarity>> getOrderedRarities() {
        List<LootRarity> sorted = new ArrayList<>(getValues());
        sorted.sort(Comparator.naturalOrder());
        List<DynamicHolder<LootRarity>> out = new ArrayList<>();
        for (LootRarity r : sorted) out.add(holder(getKey(r)));
        return out;
    }

    public static LootRarity getMinRarity() {
        List<DynamicHolder<LootRarity>> ordered = INSTANCE.getOrderedRarities();
        return ordered.isEmpty() ? null : ordered.get(0).get();
    }

    public static LootRarity getMaxRarity() {
        List<DynamicHolder<LootRarity>> ordered = INSTANCE.getOrderedRarities();
        return ordered.isEmpty() ? null : ordered.get(ordered.size() - 1).get();
    }
}
