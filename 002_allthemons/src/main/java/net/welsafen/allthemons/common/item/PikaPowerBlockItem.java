/*
 * Supplies the Pika Power base's item: a block item whose tooltip adds two gray translated lines
 * after whatever the base block item shows. Placement and every other behaviour come unchanged
 * from BlockItem.
 */
package net.welsafen.allthemons.common.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * The Pika Power base, whose tooltip names what the structure needs to run.
 */
public class PikaPowerBlockItem extends BlockItem {
    public PikaPowerBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // Both lines use fixed translation keys, so every stack shows the same text whatever data
        // it carries.
        tooltipComponents.add(Component.translatable("allthemons.pika_power.no_belt_ring").withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(Component.translatable("allthemons.pika_power.no_lightning_rod").withStyle(ChatFormatting.GRAY));
    }
}
