/*
 * Replaces the LeechBlockBonus shield-block effect and its tooltip with versions whose heal factor
 * is scaled by GemRotation. Both handlers read the rarity's data from the shadowed values map
 * through GemBonusDataAccess, and both cancel the original method by setting the return value.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.compat.apotheosis.GemBonusDataAccess;
import com.jalvedex.apokinetics.compat.apotheosis.GemCooldowns;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.LeechBlockBonus;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LeechBlockBonus.class, remap = false)
public abstract class LeechBlockBonusMixin {
	@Shadow protected Map<LootRarity, ?> values;

	@Inject(
		method = "onShieldBlock",
		at = @At("HEAD"),
		cancellable = true
	)
	private void apokinetics$scaleLeechBlock(
		ItemStack gem,
		LootRarity rarity,
		LivingEntity entity,
		DamageSource source,
		float amount,
		CallbackInfoReturnable<Float> cir
	) {
		Object data = values.get(rarity);
		int cooldown = GemBonusDataAccess.intValue(data, "cooldown");
		ResourceLocation cooldownId = ((GemBonusAccessor) this).apokinetics$invokeGetCooldownId(gem);
		// Only blocked hits above 2 damage, and only while off cooldown, heal the entity. The heal
		// is amount times the scaled factor. For example, 10 damage with a scaled factor of 0.25
		// heals 2.5, after which the cooldown starts.
		if (amount > 2.0f && !GemCooldowns.isOnCooldown(cooldownId, cooldown, entity)) {
			float healFactor = GemRotation.scale(gem, GemBonusDataAccess.floatValue(data, "healFactor"));
			entity.m_5634_(amount * healFactor);
			GemCooldowns.startCooldown(cooldownId, cooldown, entity);
		}

		// Returning the amount unchanged leaves the blocked damage as it was and skips the
		// original body.
		cir.setReturnValue(amount);
	}

	@Inject(
		method = "getSocketBonusTooltip",
		at = @At("HEAD"),
		cancellable = true
	)
	private void apokinetics$scaleLeechTooltip(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir) {
		Object data = values.get(rarity);
		float base = GemBonusDataAccess.floatValue(data, "healFactor");
		float scaled = GemRotation.scale(gem, base);
		// The gap between the full and the no-quanta scaling is shown as an extra percent. For
		// example, 0.25 against 0.2 appends 5.0.
		float withoutQuanta = (float) GemRotation.scaleWithoutQuanta(gem, base);
		Component cooldown = Component.m_237110_(
			"affix.apotheosis.cooldown",
			StringUtil.m_14404_(GemBonusDataAccess.intValue(data, "cooldown"))
		);
		// The description shows the scaled heal factor as a percent followed by the cooldown text.
		Component component = Component.m_237110_(
			"bonus." + ((LeechBlockBonus) (Object) this).getId() + ".desc",
			Affix.fmt(scaled * 100.0f),
			cooldown
		).m_130940_(ChatFormatting.YELLOW);
		cir.setReturnValue(QuantaTooltip.appendPercent(component, (scaled - withoutQuanta) * 100.0));
	}
}
