// Stand-in for Apotheosis's LeechBlockBonus (outside mod): only what this project calls.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Blocking a hit heals a share of it. */
public class LeechBlockBonus extends GemBonus {
    protected Map<LootRarity, Data> values;

    public LeechBlockBonus(GemClass gemClass, Map<LootRarity, Data> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "leech_block"), gemClass);
        this.values = values;
    }

    @Override
    public float onShieldBlock(ItemStack gem, LootRarity rarity, LivingEntity entity, DamageSource source, float amount) {
        // No cooldown is checked here, so every blocked hit above 2 damage heals. Apotheosis also
        // skips the heal while this gem's cooldown runs.
        if (amount > 2.0f) entity.m_5634_(amount * values.get(rarity).healFactor());
        return amount;
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        Data d = values.get(rarity);
        return Component.translatable("bonus." + getId() + ".desc", Affix.fmt(d.healFactor() * 100),
            Component.translatable("affix.apotheosis.cooldown", d.cooldown() / 20 + "s"));
    }

    @Override public LeechBlockBonus validate() { return this; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    @Override public int getNumberOfUUIDs() { return 0; }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }

    public record Data(float healFactor, int cooldown) {}
}
