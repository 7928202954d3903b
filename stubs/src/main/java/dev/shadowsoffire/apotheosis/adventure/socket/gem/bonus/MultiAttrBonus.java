// Stand-in for Apotheosis's MultiAttrBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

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

/** Adds several attribute modifiers; desc is the tooltip key. */
public class MultiAttrBonus extends GemBonus {
    protected List<ModifierInst> modifiers;
    protected String desc;

    public MultiAttrBonus(GemClass gemClass, List<ModifierInst> modifiers, String desc) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "multi_attribute"), gemClass);
        this.modifiers = modifiers;
        this.desc = desc;
    }

    @Override
    public void addModifiers(ItemStack gem, LootRarity rarity, BiConsumer<Attribute, AttributeModifier> map) {
        List<UUID> ids = GemItem.getUUIDs(gem);
        for (int i = 0; i < modifiers.size(); i++) map.accept(modifiers.get(i).attr(), modifiers.get(i).build(ids.get(i), rarity));
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        Object[] args = new Object[modifiers.size()];
        for (int i = 0; i < args.length; i++) args[i] = Affix.fmt(modifiers.get(i).values().get(rarity).min());
        return Component.translatable(desc, args);
    }

    @Override public MultiAttrBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return modifiers.stream().allMatch(m -> m.values().containsKey(rarity)); }
    @Override public int getNumberOfUUIDs() { return modifiers.size(); }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }

    /** One modifier: attribute, operation and amount by rarity. */
    protected record ModifierInst(Attribute attr, AttributeModifier.Operation op, Map<LootRarity, StepFunction> values) {
        public AttributeModifier build(UUID id, LootRarity rarity) {
            return new AttributeModifier(id, "apoth.gem_modifier", values.get(rarity).min(), op);
        }
    }
}
