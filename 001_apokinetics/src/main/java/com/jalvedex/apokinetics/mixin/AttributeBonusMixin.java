/*
 * Passes a gem's attribute bonus through GemRotation scaling on both paths that expose it: the
 * modifier returned by read and the socket tooltip. The tooltip gets the quanta portion appended,
 * computed from the base value the rarity's step function gives at zero.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.AttributeBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AttributeBonus.class, remap = false)
public class AttributeBonusMixin {
    @Shadow protected AttributeModifier.Operation operation;
    @Shadow protected Map<LootRarity, StepFunction> values;

    /**
     * Runs after the original method has built the modifier. A new modifier is created only when
     * scaling changes the amount, and it copies the original's other three constructor arguments
     * so that only the amount differs.
     */
    @Inject(method = "read", at = @At("RETURN"), cancellable = true)
    private void apokinetics$scaleRotationAttribute(ItemStack gem, LootRarity rarity, UUID id, CallbackInfoReturnable<AttributeModifier> cir) {
        AttributeModifier modifier = cir.getReturnValue();
        double scaled = GemRotation.scale(gem, modifier.m_22218_());
        if (scaled != modifier.m_22218_()) {
            cir.setReturnValue(new AttributeModifier(modifier.m_22209_(), modifier.m_22214_(), scaled, modifier.m_22217_()));
        }
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("RETURN"), cancellable = true)
    private void apokinetics$showQuantaAttribute(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir) {
        double base = this.values.get(rarity).get(0);
        // The difference between full scaling and scaling without quanta is passed along with the
        // operation, so the appended line can be formatted to match it.
        double quantaBonus = GemRotation.scale(gem, base) - GemRotation.scaleWithoutQuanta(gem, base);
        cir.setReturnValue(QuantaTooltip.appendAttribute(cir.getReturnValue(), this.operation, quantaBonus));
    }
}
