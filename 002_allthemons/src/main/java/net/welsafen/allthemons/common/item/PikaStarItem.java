/*
 * Gives Pika Stars a name and tooltip taken from two stack components. The region picks a suffix
 * for the translation key, and the count is shown against that region's Pokémon total. Stacks with
 * no region fall back to Region.NONE.
 */
package net.welsafen.allthemons.common.item;

import java.util.List;

import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.welsafen.allthemons.util.Region;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A Pika Star bound to a region (REGION), named after it, showing its progress (COUNT) against the
 * region's Pokémon count. While in the inventory it raises the shiny chance (EventHandler).
 */
public class PikaStarItem extends Item {
    public PikaStarItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        // A missing region gives NONE, so the key becomes the description id, then ".regional.",
        // then NONE's serialized name.
        Region region = stack.getOrDefault(PokemonDataComponents.REGION, Region.NONE);
        return Component.translatable(getDescriptionId() + ".regional." + region.getSerializedName());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        Region region = stack.getOrDefault(PokemonDataComponents.REGION, Region.NONE);
        // This check guards the percentage division: a region with no Pokémon shows no progress
        // line, only the shiny line.
        if (region.getMonCount() > 0) {
            int count = stack.getOrDefault(PokemonDataComponents.COUNT, 0);
            // The percentage uses integer division and rounds down, so a count of 37 out of 151
            // gives 3700 / 151 = 24 percent.
            tooltipComponents.add(Component.translatable("item.allthemons.pika_star.progress",
                    count, region.getMonCount(), count * 100 / region.getMonCount()).withStyle(ChatFormatting.GRAY));
        }
        tooltipComponents.add(Component.translatable("item.allthemons.pika_star.shiny").withStyle(ChatFormatting.AQUA));
    }
}
