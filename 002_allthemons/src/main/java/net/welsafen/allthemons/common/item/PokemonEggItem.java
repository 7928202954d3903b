/*
 * Builds a Pokémon egg's tooltip from its stack components. It adds a gray line for each of
 * species, remaining hatch time and features that is present, and a missing component adds
 * nothing. Each line's key is the item's description id plus a suffix.
 */
package net.welsafen.allthemons.common.item;

import java.util.List;

import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringUtil;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * A Pokémon egg. Its egg data components go to the egg block's entity when placed, and come back
 * when the egg is picked up again.
 */
public class PokemonEggItem extends BlockItem {
    public PokemonEggItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        ResourceLocation species = stack.get(PokemonDataComponents.SPECIES);
        if (species != null) {
            // Only the path of the species id is shown, without its namespace.
            tooltipComponents.add(Component.translatable(getDescriptionId() + ".species", species.getPath()).withStyle(ChatFormatting.GRAY));
        }
        Integer eggTime = stack.get(PokemonDataComponents.EGG_TIME);
        if (eggTime != null) {
            // The time is in ticks. Negative values are clamped to zero and then formatted at 20
            // ticks per second, so 1200 ticks reads as 01:00.
            tooltipComponents.add(Component.translatable(getDescriptionId() + ".egg_time",
                    StringUtil.formatTickDuration(Math.max(0, eggTime), 20.0F)).withStyle(ChatFormatting.GRAY));
        }
        List<String> features = stack.get(PokemonDataComponents.FEATURES);
        // An empty feature list is skipped just like a missing one; otherwise the names are joined
        // with commas.
        if (features != null && !features.isEmpty()) {
            tooltipComponents.add(Component.translatable(getDescriptionId() + ".features", String.join(", ", features)).withStyle(ChatFormatting.GRAY));
        }
    }
}
