// Stand-in for Apotheosis's PotionBonus (outside mod): only what this project calls.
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
import dev.shadowsoffire.apotheosis.adventure.affix.effect.PotionAffix;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Applies a mob effect when its target event happens. */
public class PotionBonus extends GemBonus {
    protected MobEffect effect;
    protected PotionAffix.Target target;
    protected Map<LootRarity, EffectData> values;
    protected boolean stackOnReapply;

    public PotionBonus(GemClass gemClass, MobEffect effect, PotionAffix.Target target, Map<LootRarity, EffectData> values, boolean stackOnReapply) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "mob_effect"), gemClass);
        this.effect = effect;
        this.target = target;
        this.values = values;
        this.stackOnReapply = stackOnReapply;
    }

    protected int getCooldown(LootRarity rarity) {
        return values.get(rarity).cooldown();
    }

    /**
     * No cooldown is checked or started here, so the effect lands on every trigger. Apotheosis
     * skips the effect while this gem's cooldown is running, and starts the cooldown after
     * applying it.
     */
    protected void applyEffect(ItemStack gem, LivingEntity target, LootRarity rarity) {
        EffectData data = values.get(rarity);
        MobEffectInstance existing = target.m_21124_(effect);
        int duration = data.duration();
        int amplifier = data.amplifier();
        if (stackOnReapply && existing != null) {
            duration = Math.max(existing.m_19557_(), duration);
            amplifier = existing.m_19564_() + 1 + amplifier;
        }
        target.m_7292_(new MobEffectInstance(effect, duration, amplifier));
    }

    @Override
    public void doPostAttack(ItemStack gem, LootRarity rarity, LivingEntity user, Entity t) {
        if (target == PotionAffix.Target.ATTACK_SELF) applyEffect(gem, user, rarity);
        else if (target == PotionAffix.Target.ATTACK_TARGET && t instanceof LivingEntity l) applyEffect(gem, l, rarity);
    }

    @Override
    public void doPostHurt(ItemStack gem, LootRarity rarity, LivingEntity user, Entity attacker) {
        if (target == PotionAffix.Target.HURT_SELF) applyEffect(gem, user, rarity);
        else if (target == PotionAffix.Target.HURT_ATTACKER && attacker instanceof LivingEntity l) applyEffect(gem, l, rarity);
    }

    public static MutableComponent toComponent(MobEffectInstance inst) {
        MutableComponent c = Component.translatable(inst.m_19576_());
        if (inst.m_19564_() > 0) c = Component.translatable("potion.withAmplifier", c, Component.translatable("potion.potency." + inst.m_19564_()));
        if (inst.m_19557_() > 20) c = Component.translatable("potion.withDuration", c, inst.m_19557_() / 20 + "s");
        return c;
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        EffectData data = values.get(rarity);
        return target.toComponent(toComponent(new MobEffectInstance(effect, data.duration(), data.amplifier())));
    }

    @Override public PotionBonus validate() { return this; }
    @Override public int getNumberOfUUIDs() { return 0; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }

    /** Duration and amplifier of the effect, and the cooldown between applications, in ticks. */
    public record EffectData(int duration, int amplifier, int cooldown) {}
}
