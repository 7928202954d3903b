/*
 * Takes over the frozen-drops gem bonus so that both the extra loot and its tooltip use a value
 * scaled by the gem's rotation. Both injections run at the head of the original methods and cancel
 * them, so the original bodies never run. The per-purity values map is read from the target class.
 * The loot step multiplies stack counts in place and splits any overflow into extra stacks.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.socket.gem.GemView;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.special.FrozenDropsBonus;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FrozenDropsBonus.class)
public abstract class FrozenDropsBonusMixin {

    @Shadow
    protected Map<Purity, Float> values;

    @Inject(method = "modifyLoot", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleFrozenDrops(GemInstance inst, ObjectArrayList<ItemStack> loot, LootContext ctx, CallbackInfo ci) {
        Entity entity = ctx.getParamOrNull(LootContextParams.THIS_ENTITY);
        // Bonus loot only applies when the dropping entity is a Mob and the direct attacker is a
        // server-side player.
        if (entity instanceof Mob mob && ctx.getParamOrNull(LootContextParams.DIRECT_ATTACKING_ENTITY) instanceof ServerPlayer) {
            float coldDmgTaken = mob.getData(Apoth.Attachments.COLD_DAMAGE_TAKEN);
            // Cold damage must reach 55% of max health. For example, a mob with 20 max health
            // qualifies at 11 cold damage taken.
            if (coldDmgTaken / mob.getMaxHealth() >= 0.55F) {
                increaseLootDrops(loot, GemRotation.scale(inst.gemStack(), this.values.get(inst.purity())), ctx.getRandom());
            }
        }
        // This cancel runs on every path, so the original modifyLoot body is always skipped, even
        // when no bonus was applied.
        ci.cancel();
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleFrozenDropsTooltip(GemView inst, AttributeTooltipContext ctx, CallbackInfoReturnable<Component> cir) {
        float value = this.values.get(inst.purity());
        double scaled = GemRotation.scale(inst.gemStack(), value);
        // The gap between the scaled value and the value without quanta becomes the appended
        // percent. For example, 0.30 against 0.25 gives 5.0.
        double withoutQuanta = GemRotation.scaleWithoutQuanta(inst.gemStack(), value);
        Component dmgName = Component.translatable(ALObjects.Attributes.COLD_DAMAGE.value().getDescriptionId()).withStyle(ChatFormatting.BLUE);
        // The description shows the full scaled value as a percentage, with the cold damage
        // attribute name as its first argument.
        Component component = Component.translatable("bonus." + ((FrozenDropsBonus)(Object)this).getTypeKey() + ".desc", dmgName, Affix.fmt((float) (scaled * 100))).withStyle(ChatFormatting.YELLOW);
        cir.setReturnValue(QuantaTooltip.appendPercent(component, 100.0D * (scaled - withoutQuanta)));
    }

    /**
     * Adds count × percent items for each stack. For example, 3 items at 0.5 gives a target of
     * 1.5, which always adds 1 and adds a second with 50% chance.
     */
    private static void increaseLootDrops(ObjectArrayList<ItemStack> loot, float percent, RandomSource rand) {
        for (int i = 0; i < loot.size(); i++) {
            ItemStack stack = loot.get(i);
            int max = stack.getMaxStackSize();
            float target = stack.getCount() * percent;
            int newCount = (int) target;
            // The fractional part is rolled as a chance. Fractions of 0.001 or less are dropped,
            // so float error does not add stray items.
            if (target - newCount > 0.001F && rand.nextFloat() <= (target - newCount)) {
                newCount++;
            }

            // The original stack is filled up to its max stack size first.
            if (stack.getCount() < max) {
                int added = Math.min(newCount, max - stack.getCount());
                stack.grow(added);
                newCount -= added;
            }

            while (newCount > 0) {
                int added = Math.min(newCount, max);
                ItemStack newStack = stack.copyWithCount(added);
                // Each new stack is inserted before the original. The i++ then points back at the
                // original, so the outer loop skips the added stacks and does not multiply them
                // again.
                loot.add(i++, newStack);
                newCount -= added;
            }
        }
    }
}
