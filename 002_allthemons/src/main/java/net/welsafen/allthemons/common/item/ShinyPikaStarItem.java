/*
 * Defines the shiny Pika Star item, which always draws with the enchantment glint and adds one
 * gray translated line after the base item's tooltip.
 */
package net.welsafen.allthemons.common.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Raises its holder's shiny chance (EventHandler's shiny chance hook looks for it).
 */
public class ShinyPikaStarItem extends Item {
    public ShinyPikaStarItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Returns true for every stack, so the glint shows regardless of the stack's components or
        // enchantments.
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("item.allthemons.shiny_pika_star.tooltip").withStyle(ChatFormatting.GRAY));
    }
}
