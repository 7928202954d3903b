// Stand-in for Apotheosis's AllStatsBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;

/** Raises every listed attribute by the same amount. */
public class AllStatsBonus extends GemBonus {
    protected AttributeModifier.Operation operation;
    protected Map<LootRarity, StepFunction> values;
    protected List<Attribute> attributes;

    public AllStatsBonus(GemClass gemClass, AttributeModifier.Operation operation, Map<LootRarity, StepFunction> values, List<Attribute> attributes) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "all_stats"), gemClass);
        this.operation = operation;
        this.values = values;
        this.attributes = attributes;
    }

    @Override
    public void addModifiers(ItemStack gem, LootRarity rarity, BiConsumer<Attribute, AttributeModifier> map) {
        UUID id = GemItem.getUUIDs(gem).get(0);
        float value = values.get(rarity).min();
        for (Attribute a : attributes) map.accept(a, new AttributeModifier(id, "apoth.gem_modifier.all_stats_buff", value, operation));
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return Component.translatable("bonus." + getId() + ".desc", Affix.fmt(values.get(rarity).min() * 100));
    }

    @Override public AllStatsBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 1; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
