// Stand-in for Apotheosis's Gem (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** A gem: the bonuses it gives, one per gem class. */
public class Gem {
    private final List<GemBonus> bonuses;

    public Gem(List<GemBonus> bonuses) {
        this.bonuses = List.copyOf(bonuses);
    }

    public List<GemBonus> getBonuses() {
        return bonuses;
    }

    public Optional<GemBonus> getBonus(LootCategory category) {
        for (GemBonus b : bonuses) if (b.getGemClass().contains(category)) return Optional.of(b);
        return Optional.empty();
    }

    public ResourceLocation getId() {
        return GemRegistry.INSTANCE.getKey(this);
    }
}
