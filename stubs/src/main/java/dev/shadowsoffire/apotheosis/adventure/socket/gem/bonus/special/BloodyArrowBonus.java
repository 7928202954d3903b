// Stand-in for Apotheosis's BloodyArrowBonus (outside mod): only what this project calls.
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
import dev.shadowsoffire.apotheosis.Apoth;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Firing an arrow costs health and multiplies the arrow's damage. */
public class BloodyArrowBonus extends GemBonus {
    protected Map<LootRarity, Data> values;

    public BloodyArrowBonus(GemClass gemClass, Map<LootRarity, Data> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "bloody_arrow"), gemClass);
        this.values = values;
    }

    @Override
    public void onArrowFired(ItemStack gem, LootRarity rarity, LivingEntity user, AbstractArrow arrow) {
        // The cooldown in Data is read only by the tooltip, so every arrow costs health and gets
        // the multiplier. In Apotheosis, a running cooldown skips the whole bonus.
        Data d = values.get(rarity);
        user.m_6469_(new DamageSource(user.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(Apoth.DamageTypes.CORRUPTED)),
            user.m_21233_() * d.healthCost());
        arrow.m_36781_(arrow.m_36789_() * d.dmgMultiplier());
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        Data d = values.get(rarity);
        return Component.translatable("bonus." + getId() + ".desc", Affix.fmt(d.healthCost() * 100), Affix.fmt(d.dmgMultiplier() * 100),
            Component.translatable("affix.apotheosis.cooldown", d.cooldown() / 20 + "s"));
    }

    @Override public BloodyArrowBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 0; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }

    public record Data(float healthCost, float dmgMultiplier, int cooldown) {}
}
