/*
 * Replaces how an all-stats gem bonus is applied and described so that both pass through
 * GemRotation scaling. The modifier hook cancels the original method and adds one scaled modifier
 * per attribute. The tooltip hook returns its own text with the quanta share appended.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.AllStatsBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AllStatsBonus.class, remap = false)
public abstract class AllStatsBonusMixin {
    @Shadow protected AttributeModifier.Operation operation;
    @Shadow protected Map<LootRarity, StepFunction> values;
    @Shadow protected List<Attribute> attributes;

    /**
     * Runs before the original method and cancels it, so only the modifiers built here are added.
     * Every attribute gets a modifier with the same value and operation, and the same UUID, which
     * is the first entry of the gem's UUID list.
     */
    @Inject(method = "addModifiers", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleAllStats(ItemStack stack, LootRarity rarity, BiConsumer<Attribute, AttributeModifier> map, CallbackInfo ci) {
        UUID id = GemItem.getUUIDs(stack).get(0);
        // The minimum of the rarity's step function is the unscaled amount passed into the
        // rotation scaling.
        double value = GemRotation.scale(stack, this.values.get(rarity).min());
        for (Attribute attribute : this.attributes) {
            map.accept(attribute, new AttributeModifier(id, "apoth.gem_modifier.all_stats_buff", value, this.operation));
        }
        ci.cancel();
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleAllStatsTooltip(ItemStack stack, LootRarity rarity, CallbackInfoReturnable<Component> cir) {
        float base = this.values.get(rarity).get(0);
        double scaled = GemRotation.scale(stack, base);
        // The quanta share is the fully scaled value minus the value scaled without quanta. For
        // example, 0.12 scaled and 0.10 without quanta gives 0.02, which is shown as 2 after the
        // multiplication by 100 below.
        double quantaPercent = scaled - GemRotation.scaleWithoutQuanta(stack, base);
        Component text = Component.m_237110_("bonus." + ((AllStatsBonus) (Object) this).getId() + ".desc", Affix.fmt((float) (scaled * 100.0F))).m_130940_(ChatFormatting.YELLOW);
        cir.setReturnValue(QuantaTooltip.appendPercent(text, quantaPercent * 100.0D));
    }
}
