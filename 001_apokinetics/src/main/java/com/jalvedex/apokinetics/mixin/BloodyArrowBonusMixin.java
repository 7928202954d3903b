/*
 * Replaces Apotheosis's bloody-arrow gem effect and its tooltip with versions whose damage
 * multiplier is scaled through GemRotation. When an arrow is fired, the bonus data for the gem's
 * rarity supplies the cooldown, the health cost and the multiplier. If the per-gem cooldown has
 * lapsed, the shooter takes corrupted damage, the arrow's damage is multiplied and the cooldown
 * restarts. The tooltip reads the same data and appends the part of the multiplier that comes from
 * quanta.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.compat.apotheosis.GemBonusDataAccess;
import com.jalvedex.apokinetics.compat.apotheosis.GemCooldowns;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.BloodyArrowBonus;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BloodyArrowBonus.class, remap = false)
public abstract class BloodyArrowBonusMixin
{
// ────────────────────────────── Shadows ───────────────────────────────────────────────────────

    @Shadow protected Map<LootRarity, ?> values;

// ────────────────────────────── Injections ────────────────────────────────────────────────────

    @Inject(method = "onArrowFired", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleBloodyArrow(ItemStack gem, LootRarity rarity, LivingEntity user, AbstractArrow arrow, CallbackInfo ci)
    {
        // values is typed with a wildcard, so each field of the rarity's data is read by name
        // through GemBonusDataAccess rather than through typed accessors.
        var data = this.values.get(rarity);
        var cooldown = GemBonusDataAccess.intValue(data, "cooldown");
        var cooldownId = ((GemBonusAccessor) this).apokinetics$invokeGetCooldownId(gem);
        // The effect applies only off cooldown; while the cooldown runs the arrow is left
        // unchanged, but the original method is still skipped.
        if (!GemCooldowns.isOnCooldown(cooldownId, cooldown, user))
        {
            var healthCost = GemBonusDataAccess.floatValue(data, "healthCost");
            var damageMultiplier = GemRotation.scaleMultiplierFromOne(gem, GemBonusDataAccess.floatValue(data, "dmgMultiplier"));
            var corrupted = new DamageSource(user.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(Apoth.DamageTypes.CORRUPTED));

            // The cost is a share of m_21233_: with m_21233_ at 20 and healthCost at 0.25, the
            // user takes 5 corrupted damage.
            user.m_6469_(corrupted, user.m_21233_() * healthCost);
            arrow.m_36781_(arrow.m_36789_() * damageMultiplier);
            // The cooldown starts only after the cost and the boost are applied, so only the first
            // shot in each cooldown window is boosted.
            GemCooldowns.startCooldown(cooldownId, cooldown, user);
        }

        // Cancelled on every path, so the original onArrowFired never runs and the bonus is never
        // applied twice.
        ci.cancel();
    }

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleBloodyArrowTooltip(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir)
    {
        var data = this.values.get(rarity);
        var cooldownTicks = GemBonusDataAccess.intValue(data, "cooldown");
        // The cooldown is kept in ticks and turned into text with StringUtil.m_14404_ before it
        // goes into the translation.
        var cooldown = Component.m_237110_("affix.apotheosis.cooldown", StringUtil.m_14404_(cooldownTicks));
        var baseMultiplier = GemBonusDataAccess.floatValue(data, "dmgMultiplier");
        var damageMultiplier = GemRotation.scaleMultiplierFromOne(gem, baseMultiplier);
        var withoutQuanta = GemRotation.scaleMultiplierFromOneWithoutQuanta(gem, baseMultiplier);
        var component = Component.m_237110_(
                "bonus." + ((BloodyArrowBonus) (Object) this).getId() + ".desc",
                Affix.fmt(GemBonusDataAccess.floatValue(data, "healthCost") * 100),
                Affix.fmt(damageMultiplier * 100),
                cooldown
        ).m_130940_(ChatFormatting.YELLOW);

        // The appended figure is the gap between the full multiplier and the quanta-free
        // multiplier, in percent: 1.5 against 1.3 gives 20.
        cir.setReturnValue(QuantaTooltip.appendPercent(component, (damageMultiplier - withoutQuanta) * 100.0));
    }
}
