// Stand-in for Apotheosis's DamageReductionBonus (outside mod): only what this project calls.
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
import dev.shadowsoffire.apotheosis.adventure.affix.effect.DamageReductionAffix;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Takes a share off damage of one type. */
public class DamageReductionBonus extends GemBonus {
    protected DamageReductionAffix.DamageType type;
    protected Map<LootRarity, StepFunction> values;

    public DamageReductionBonus(GemClass gemClass, DamageReductionAffix.DamageType type, Map<LootRarity, StepFunction> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "damage_reduction"), gemClass);
        this.type = type;
        this.values = values;
    }

    @Override
    public float onHurt(ItemStack gem, LootRarity rarity, DamageSource src, LivingEntity entity, float amount) {
        return type.test(src) ? amount * (1 - values.get(rarity).min()) : amount;
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        return Component.translatable("affix.apotheosis:damage_reduction.desc", Component.translatable("misc.apotheosis." + type.getId()),
            Affix.fmt(values.get(rarity).min() * 100));
    }

    /**
     * Checks nothing; Apotheosis's version checks that the damage type and values are set before
     * the bonus is used.
     */
    @Override public DamageReductionBonus validate() { return this; }
    @Override public int getNumberOfUUIDs() { return 0; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
