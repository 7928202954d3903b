/*
 * Takes over Apotheosis's enchantment-bonus gem logic so the bonus level is scaled by GemRotation.
 * Both injections read the shadowed per-rarity value map and the global and mustExist flags. Each
 * cancels the original and computes its own result: one builds the tooltip line, the other adds
 * levels into an enchantment map. Both call scaleAtLeast on the same base, so the level shown
 * matches the level applied.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.rotation.QuantaTooltip;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.EnchantmentBonus;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnchantmentBonus.class, remap = false)
public abstract class EnchantmentBonusMixin {

    @Shadow
    protected Enchantment ench;

    @Shadow
    protected boolean mustExist;

    @Shadow
    protected boolean global;

    @Shadow
    protected Map<LootRarity, Integer> values;

    @Inject(method = "getSocketBonusTooltip", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleEnchantmentTooltip(ItemStack gem, LootRarity rarity, CallbackInfoReturnable<Component> cir) {
        // Unboxes this rarity's value, which throws if the rarity has no entry in the map.
        int base = this.values.get(rarity);
        int level = GemRotation.scaleAtLeast(gem, base);
        // The gap between the two scaled levels is the part credited to quanta. For example, if
        // base 2 scales to 5 with quanta and to 3 without, appendValue receives 2.
        int withoutQuanta = GemRotation.scaleAtLeastWithoutQuanta(gem, base);
        String desc = "bonus." + ((EnchantmentBonus) (Object) this).getId() + ".desc";

        // global is checked before mustExist, the same order used in getEnchantmentLevels.
        if (this.global) {
            desc = desc + ".global";
        } else if (this.mustExist) {
            desc = desc + ".mustExist";
        }

        Component enchName = Component.m_237115_(this.ench.m_44704_());
        Style style = this.ench.m_44700_(0).m_7383_();
        // Recolours the name only when the style of the enchantment's level-0 full name has a
        // colour other than gray's.
        if (style.m_131135_() != null && style.m_131135_().m_131265_() != ChatFormatting.GRAY.m_126665_()) {
            enchName = enchName.m_6881_().m_130948_(style);
        }

        // Chooses the plural level key only when level is greater than 1.
        Component component = Component.m_237110_(desc, level, Component.m_237115_("misc.apotheosis.level" + (level > 1 ? ".many" : "")), enchName).m_130940_(ChatFormatting.GREEN);
        cir.setReturnValue(QuantaTooltip.appendValue(component, level - withoutQuanta));
    }

    @Inject(method = "getEnchantmentLevels", at = @At("HEAD"), cancellable = true)
    private void apokinetics$scaleEnchantmentBonus(ItemStack gem, LootRarity rarity, Map<Enchantment, Integer> enchantments, CallbackInfo ci) {
        int level = GemRotation.scaleAtLeast(gem, this.values.get(rarity));
        if (this.global) {
            for (Enchantment enchantment : enchantments.keySet()) {
                // Global bonuses raise each enchantment already present at a positive level.
                // Entries at 0 or below are set to 0, and absent enchantments are never added.
                enchantments.computeIfPresent(enchantment, (key, current) -> current > 0 ? current + level : 0);
            }
        } else if (this.mustExist) {
            // mustExist only changes this.ench if it is already in the map.
            enchantments.computeIfPresent(this.ench, (key, current) -> current > 0 ? current + level : 0);
        } else {
            // Otherwise the level is added, and the entry is created if it is absent. For example,
            // an existing 2 plus a level of 3 gives 5.
            enchantments.merge(this.ench, level, Integer::sum);
        }
        // Cancelling stops the original, unscaled addition from also running.
        ci.cancel();
    }
}
