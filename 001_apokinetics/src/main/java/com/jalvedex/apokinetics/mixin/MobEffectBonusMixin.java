/*
 * Replaces the potion gem bonus's tooltip and effect application with versions whose duration and
 * amplifier scale with the gem's rotation. Per-rarity data is read by field name through
 * GemBonusDataAccess, because the values map's element type is unknown here. Application checks
 * and starts the cooldown through GemCooldowns using the id obtained from the GemBonusAccessor
 * invoker, then applies the scaled effect itself and cancels the original so the effect is not
 * applied twice.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.compat.apotheosis.GemBonusDataAccess;
import com.jalvedex.apokinetics.compat.apotheosis.GemCooldowns;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.effect.PotionAffix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.PotionBonus;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PotionBonus.class, remap = false)
public abstract class MobEffectBonusMixin {
    @Shadow
    protected MobEffect effect;
    @Shadow
    protected PotionAffix.Target target;
    /**
     * Declared with a wildcard type, so entries are only reached through GemBonusDataAccess.
     */
    @Shadow
    protected Map<LootRarity, ?> values;
    @Shadow
    protected boolean stackOnReapply;
    @Shadow
    protected abstract int getCooldown(LootRarity rarity);

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleMobEffectTooltip(ItemStack gem, LootRarity rarity,
                                                    CallbackInfoReturnable<Component> cir) {
        Object data = this.values.get(rarity);
        // The tooltip uses the same scaleAtLeast and scaleEffectAmplifier calls as applyEffect, so
        // the listed duration and amplifier match what is applied, apart from stacking.
        int duration = GemRotation.scaleAtLeast(gem, GemBonusDataAccess.intValue(data, "duration"));
        int amplifier = GemRotation.scaleEffectAmplifier(gem, GemBonusDataAccess.intValue(data, "amplifier"));
        MobEffectInstance instance = new MobEffectInstance(this.effect, duration, amplifier);
        MutableComponent component = this.target.toComponent(PotionBonus.toComponent(instance)).m_130940_(ChatFormatting.YELLOW);
        int cooldown = this.getCooldown(rarity);
        // A zero cooldown adds no cooldown text; any other value is formatted with
        // StringUtil.m_14404_ and joined after a space.
        if (cooldown != 0) {
            Component cooldownText = Component.m_237110_("affix.apotheosis.cooldown", StringUtil.m_14404_(cooldown));
            component = component.m_130946_(" ").m_7220_(cooldownText);
        }
        if (this.stackOnReapply) {
            component = component.m_130946_(" ").m_7220_(Component.m_237115_("affix.apotheosis.stacking"));
        }
        // Unlike the attribute tooltips, the appended figure is the pylon manager's current quanta
        // bonus rather than a per-gem difference; e.g. 0.15 appends 15.
        cir.setReturnValue(QuantaTooltip.appendPercent(component, KineticPylonManager.currentQuantaBonus() * 100));
    }

    @Inject(method = "applyEffect", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scalePotionEffect(ItemStack gem, LivingEntity target, LootRarity rarity, CallbackInfo ci) {
        int cooldown = this.getCooldown(rarity);
        ResourceLocation cooldownId = ((GemBonusAccessor) this).apokinetics$invokeGetCooldownId(gem);
        // On cooldown the original is cancelled too, so nothing is applied and the cooldown is not
        // restarted.
        if (GemCooldowns.isOnCooldown(cooldownId, cooldown, target)) {
            ci.cancel();
            return;
        }

        Object data = this.values.get(rarity);
        int duration = GemRotation.scaleAtLeast(gem, GemBonusDataAccess.intValue(data, "duration"));
        int amplifier = GemRotation.scaleEffectAmplifier(gem, GemBonusDataAccess.intValue(data, "amplifier"));
        // A null result means the target has no instance of this effect to stack onto.
        MobEffectInstance existing = target.m_21124_(this.effect);
        if (this.stackOnReapply && existing != null) {
            duration = Math.max(existing.m_19557_(), duration);
            // Stacking keeps the longer duration and raises the level; e.g. an existing amplifier
            // of 1 plus a new one of 0 gives 2.
            amplifier = existing.m_19564_() + 1 + amplifier;
        }
        target.m_7292_(new MobEffectInstance(this.effect, duration, amplifier));
        // The cooldown starts only after a successful application.
        GemCooldowns.startCooldown(cooldownId, cooldown, target);
        // Cancelled so the original applyEffect does not apply its unscaled effect as well.
        ci.cancel();
    }
}
