// Stand-in for Apotheosis's DurabilityBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerPlayer;

/** A chance to ignore durability loss. */
public class DurabilityBonus extends GemBonus {
    protected Map<LootRarity, StepFunction> values;

    public DurabilityBonus(GemClass gemClass, Map<LootRarity, StepFunction> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "durability"), gemClass);
        this.values = values;
    }

    @Override
    public float getDurabilityBonusPercentage(ItemStack gem, LootRarity rarity, ServerPlayer user) {
        return values.get(rarity).min();
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return Component.translatable("bonus." + getId() + ".desc", Affix.fmt(values.get(rarity).min() * 100));
    }

    @Override public DurabilityBonus validate() { return this; }
    @Override public int getNumberOfUUIDs() { return 0; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
