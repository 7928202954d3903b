/*
 * Adds kinetic pylon lines to a Create goggle tooltip for network data that carries a positive
 * stress reduction or capacity bonus. append's return value reports whether it added anything. It
 * adds a gold header, an aqua line for the reduction with its percent and source position, a light
 * purple line for the bonus, and a bold yellow line at max power.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkData;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Renders pylon stress reduction and capacity bonus details in Create goggle tooltips.
 */
public final class KineticPylonGoggleTooltip {

    private KineticPylonGoggleTooltip() {
    }

    /**
     * Returns false and leaves the tooltip untouched for any other object, or when neither value
     * is positive.
     */
    public static boolean append(Object information, List<Component> tooltip) {
        if (!(information instanceof KineticPylonNetworkData pylon)) {
            return false;
        }

        double stressReduction = pylon.apokinetics$pylonStressReduction();
        double capacityBonus = pylon.apokinetics$pylonCapacityBonus();
        if (stressReduction <= 0 && capacityBonus <= 0) {
            return false;
        }

        // Separates these lines from earlier tooltip content with a blank line; an empty tooltip
        // gets the header first with nothing before it.
        if (!tooltip.isEmpty()) {
            tooltip.add(CommonComponents.f_237098_);
        }

        CreateLang.builder()
                .add(Component.m_237115_("tooltip.apokinetics.kinetic_pylon.goggles.header")
                        .m_130940_(ChatFormatting.GOLD))
                .forGoggles(tooltip);

        if (stressReduction > 0) {
            tooltip.add(indented(Component.m_237110_(
                    "tooltip.apokinetics.kinetic_pylon.goggles.eterna",
                    formatPercent(stressReduction),
                    formatPos(pylon.apokinetics$pylonStressSource())
            ).m_130940_(ChatFormatting.AQUA)));
        }

        if (capacityBonus > 0) {
            tooltip.add(indented(Component.m_237110_(
                    "tooltip.apokinetics.kinetic_pylon.goggles.arcana",
                    formatPercent(capacityBonus),
                    formatPos(pylon.apokinetics$pylonCapacitySource())
            ).m_130940_(ChatFormatting.LIGHT_PURPLE)));
        }

        if (pylon.apokinetics$pylonMaxPower()) {
            tooltip.add(indented(Component.m_237115_("tooltip.apokinetics.kinetic_pylon.goggles.max")
                    .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD)));
        }

        return true;
    }

    private static Component indented(Component component) {
        return Component.m_237113_("  ").m_7220_(component);
    }

    /**
     * Treats the bonus as a fraction and rounds to two decimals of a percent: 0.12345 becomes
     * 1234.5, rounds to 1235, then prints 12.35%; 0.5 prints as 50.0%.
     */
    private static String formatPercent(double bonus) {
        return (Math.round(bonus * 10000.0D) / 100.0D) + "%";
    }

    private static String formatPos(BlockPos pos) {
        // Prints ? when the source position is unknown, otherwise x, y, z.
        return pos == null ? "?" : pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }
}
