// Stand-in for Apotheosis's MageSlayerBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Magic damage taken heals a share of it and is reduced by that share. */
public class MageSlayerBonus extends GemBonus {
    protected Map<LootRarity, StepFunction> values;

    public MageSlayerBonus(GemClass gemClass, Map<LootRarity, StepFunction> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "mageslayer"), gemClass);
        this.values = values;
    }

    @Override
    public float onHurt(ItemStack gem, LootRarity rarity, DamageSource src, LivingEntity user, float amount) {
        if (src.m_269533_(DamageTypeTags.f_268490_)) {
            float v = values.get(rarity).min();
            user.m_5634_(amount * v);
            return amount * (1 - v);
        }
        return amount;
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return Component.translatable("bonus." + getId() + ".desc", Affix.fmt(values.get(rarity).min() * 100));
    }

    @Override public MageSlayerBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 0; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
