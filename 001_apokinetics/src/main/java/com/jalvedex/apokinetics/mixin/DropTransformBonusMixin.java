/*
 * Replaces how Apotheosis's drop-transform gem bonus changes loot, and its tooltip, so that the
 * trigger chance is scaled through GemRotation.scaleChance. The change applies only when the loot
 * context has the f_81461_ parameter and its value passes the optional block tag. In that case a
 * single roll decides whether every loot stack accepted by inputs is swapped for a copy of output
 * with the same count. The tooltip shows the scaled chance and the part of it that comes from
 * quanta.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.DropTransformBonus;
import dev.shadowsoffire.placebo.util.StepFunction;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DropTransformBonus.class, remap = false)
public abstract class DropTransformBonusMixin
{
    @Shadow protected Optional<TagKey<Block>> tag;
    @Shadow protected Ingredient inputs;
    @Shadow protected ItemStack output;
    @Shadow protected Map<LootRarity, StepFunction> values;
    @Shadow protected String descKey;

    @Inject(method = "modifyLoot", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleDropTransformChance(ItemStack gem, LootRarity rarity, ObjectArrayList<ItemStack> loot, LootContext context, CallbackInfo ci)
    {
        // Without that parameter the loot is left as it is, though the original method is still
        // cancelled below.
        if (context.m_78936_(LootContextParams.f_81461_))
        {
            var state = context.m_165124_(LootContextParams.f_81461_);
            // An absent tag applies no filter; a present tag that the state fails ends the call
            // with no change.
            if (this.tag.isPresent() && !state.m_204336_(this.tag.get()))
            {
                ci.cancel();
                return;
            }

            // The base chance is the min() of the rarity's step function, not a value sampled at
            // some point.
            var chance = GemRotation.scaleChance(gem, this.values.get(rarity).min());
            // One roll covers the whole loot list, so either all matching stacks transform or none
            // of them do.
            if (context.m_230907_().m_188501_() <= chance)
            {
                for (var i = 0; i < loot.size(); ++i)
                {
                    var item = loot.get(i);
                    if (this.inputs.test(item))
                    {
                        var outputCopy = this.output.m_41777_();
                        // The replacement keeps the matched stack's count: three matching items
                        // become three of output, whatever count output itself holds.
                        outputCopy.m_41764_(item.m_41613_());
                        loot.set(i, outputCopy);
                    }
                }
            }
        }

        ci.cancel();
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleDropTransformTooltip(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir)
    {
        var chance = this.values.get(rarity).min();
        var scaled = GemRotation.scaleChance(gem, chance);
        // Only the quanta-free figure is capped here; scaled is used exactly as scaleChance
        // returns it.
        var withoutQuanta = Math.min(1.0F, (float) GemRotation.scaleWithoutQuanta(gem, chance));
        var component = Component.m_237110_(this.descKey, Affix.fmt(scaled * 100.0F)).m_130940_(ChatFormatting.YELLOW);
        cir.setReturnValue(QuantaTooltip.appendPercent(component, (scaled - withoutQuanta) * 100.0));
    }
}
