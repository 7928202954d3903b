/*
 * Defines the badge item. Every crafting use returns a single-count copy of it, and its tooltip
 * adds one gray translated line below the default text.
 */
package net.welsafen.allthemons.common.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A gym badge. Recipes that use it hand it back, so it is never consumed in crafting.
 */
public class BadgeItem extends Item {
    public BadgeItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        // copyWithCount keeps the stack's components but sets the count to 1. The grid therefore
        // gets back one badge for each slot the recipe used.
        return stack.copyWithCount(1);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("item.allthemons.badge.tooltip").withStyle(ChatFormatting.GRAY));
    }
}
