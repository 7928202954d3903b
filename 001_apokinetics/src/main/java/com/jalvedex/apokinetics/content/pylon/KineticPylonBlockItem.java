/*
 * Adds four colored lines to a pylon item's tooltip: the radius straight from AKConfig, then the
 * Eterna stress reduction, Arcana capacity and Quanta gem percentages, each rounded by format.
 * Values are read from config on every call, so a changed config shows up on the next tooltip.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.config.AKConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

// Renders pylon stats from AKConfig as tooltips for the BlockItem.
public class KineticPylonBlockItem extends BlockItem {
    public KineticPylonBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The radius is passed as the raw config value, while the three percent lines below go
        // through format.
        tooltip.add(Component.m_237110_("tooltip.apokinetics.kinetic_pylon.radius", AKConfig.KINETIC_PYLON_RADIUS.get())
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.apokinetics.kinetic_pylon.eterna",
                        format(AKConfig.KINETIC_PYLON_ETERNA_STRESS_REDUCTION_PERCENT.get()))
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.apokinetics.kinetic_pylon.arcana",
                        format(AKConfig.KINETIC_PYLON_ARCANA_CAPACITY_PERCENT.get()))
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237110_("tooltip.apokinetics.kinetic_pylon.quanta",
                        format(AKConfig.KINETIC_PYLON_QUANTA_GEM_PERCENT.get()))
                .m_130940_(ChatFormatting.GOLD));
    }

    // Rounds a percent value to two decimals for tooltip display.
    private static String format(double percent) {
        // Scaling by 100, rounding and dividing back keeps two decimals: 12.345 becomes 1234.5,
        // rounds to 1235 and gives "12.35%". Whole values keep Java's double text, so 25 shows as
        // "25.0%".
        return Math.round(percent * 100.0D) / 100.0D + "%";
    }
}
