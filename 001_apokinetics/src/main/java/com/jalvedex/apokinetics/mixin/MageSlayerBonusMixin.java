/*
 * Scales the mage-slayer gem bonus by the gem's rotation: both the damage handler and the tooltip
 * are replaced at their head, and each reads the rarity's base fraction from the shadowed values
 * map. The damage path gives the user a rotation-scaled share of the hit but returns a reduction
 * computed from the unscaled base. The tooltip shows the scaled percentage and appends the part
 * that quanta contributes.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.MageSlayerBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MageSlayerBonus.class, remap = false)
public abstract class MageSlayerBonusMixin {
    @Shadow
    protected Map<LootRarity, StepFunction> values;

    @Inject(method = "onHurt", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleMageSlayer(ItemStack gem, LootRarity rarity, DamageSource source,
                                             LivingEntity user, float amount, CallbackInfoReturnable<Float> cir) {
        // Only damage whose source matches this tag is handled here; any other source falls
        // through to the original onHurt unchanged.
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            // The step function's minimum is used as the base fraction; a rarity missing from the
            // map makes get return null and throws here.
            float baseValue = this.values.get(rarity).min();
            // Capped at 1 so the user-side amount never exceeds the incoming damage; e.g. base
            // 0.25 scaled to 0.4 with amount 10 gives the user 4, while a scale result of 1.2 is
            // held to 1 and gives 10.
            float scaledValue = Math.min(1, GemRotation.scale(gem, baseValue));
            user.m_5634_(amount * scaledValue);
            // Setting the return value cancels the original body; the returned damage uses the
            // unscaled base, so amount 10 with base 0.25 returns 7.5 however the gem has rotated.
            cir.setReturnValue(amount * (1 - baseValue));
        }
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleMageSlayerTooltip(ItemStack gem, LootRarity rarity,
                                                    CallbackInfoReturnable<Component> cir) {
        float base = this.values.get(rarity).min();
        // Both values are capped at 1 the same way as in onHurt, so the shown figure matches what
        // the damage path passes to the user.
        float scaled = Math.min(1, GemRotation.scale(gem, base));
        float withoutQuanta = Math.min(1, (float) GemRotation.scaleWithoutQuanta(gem, base));
        Component component = Component.m_237110_("bonus." + ((MageSlayerBonus) (Object) this).getId() + ".desc",
                                            Affix.fmt(scaled * 100)).m_130940_(ChatFormatting.YELLOW);
        // The appended figure is the quanta share in percent; e.g. scaled 0.4 and without-quanta
        // 0.3 append 10.
        cir.setReturnValue(QuantaTooltip.appendPercent(component, (double) (scaled - withoutQuanta) * 100));
    }
}
