/*
 * Replaces the tooltip of Apotheosis's damage-reduction gem bonus. The step-function value for the
 * rarity is scaled through GemRotation and capped at 100 percent. It is shown with the damage
 * type's name and followed by the share that quanta contribute.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.effect.DamageReductionAffix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.DamageReductionBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DamageReductionBonus.class, remap = false)
public abstract class DamageReductionBonusMixin
{
// ────────────────────────────── Shadows ───────────────────────────────────────────────────────

    @Shadow protected DamageReductionAffix.DamageType type;
    @Shadow protected Map<LootRarity, StepFunction> values;

// ────────────────────────────── Injections ────────────────────────────────────────────────────

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleDamageReductionTooltip(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir)
    {
        // The rarity's step function is sampled at 0.0.
        var value = this.values.get(rarity).get(0.0F);
        // Both figures are capped at 1.0 before the gap is taken. If scale gives 1.2 and
        // scaleWithoutQuanta gives 0.9, the line shows 100 and the quanta part is (1.0 - 0.9) *
        // 100 = 10, so that part never exceeds what is shown.
        var scaled = Math.min(1.0, GemRotation.scale(gem, value));
        var withoutQuanta = Math.min(1.0, GemRotation.scaleWithoutQuanta(gem, value));
        var component = Component.m_237110_(
                "affix.apotheosis:damage_reduction.desc",
                Component.m_237115_("misc.apotheosis." + this.type.getId()),
                Affix.fmt((float) (scaled * 100.0F))
        ).m_130940_(ChatFormatting.YELLOW);

        // Setting the return value at HEAD cancels the original tooltip, so only this line is
        // shown.
        cir.setReturnValue(QuantaTooltip.appendPercent(component, (scaled - withoutQuanta) * 100.0));
    }
}
