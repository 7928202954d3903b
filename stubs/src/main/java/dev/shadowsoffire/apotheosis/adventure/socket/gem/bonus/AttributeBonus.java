// Stand-in for Apotheosis's AttributeBonus (outside mod): only what this project calls.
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
import dev.shadowsoffire.attributeslib.api.IFormattableAttribute;
import dev.shadowsoffire.attributeslib.AttributesLib;

/** Adds one attribute modifier, its amount by rarity. */
public class AttributeBonus extends GemBonus {
    protected Attribute attribute;
    protected AttributeModifier.Operation operation;
    protected Map<LootRarity, StepFunction> values;

    public AttributeBonus(GemClass gemClass, Attribute attribute, AttributeModifier.Operation operation, Map<LootRarity, StepFunction> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "attribute"), gemClass);
        this.attribute = attribute;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void addModifiers(ItemStack gem, LootRarity rarity, BiConsumer<Attribute, AttributeModifier> map) {
        map.accept(attribute, read(gem, rarity, GemItem.getUUIDs(gem).get(0)));
    }

    public AttributeModifier read(ItemStack gem, LootRarity rarity, UUID id) {
        return new AttributeModifier(id, "apoth.gem_modifier", values.get(rarity).min(), operation);
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return IFormattableAttribute.toComponent(attribute, read(gem, rarity, UUID.randomUUID()), AttributesLib.getTooltipFlag());
    }

    /**
     * Checks nothing; Apotheosis's version checks that the attribute, operation and values are set
     * before the bonus is used.
     */
    @Override public AttributeBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 1; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
