/*
 * Builds a goggle-style tooltip section for a kinetic pylon, showing its stress reduction and
 * capacity bonus, each with the block position it comes from. append reads these values from the
 * pylon's network data and adds nothing when neither is positive. Otherwise it adds a gold header
 * through CreateLang's goggle formatting, then indented coloured lines.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkData;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class KineticPylonTooltip {
    private KineticPylonTooltip() {
    }

    public static boolean append(List<Component> tooltip, KineticPylonNetworkData pylon) {
        double stressReduction = pylon.apokinetics$pylonStressReduction();
        double capacityBonus = pylon.apokinetics$pylonCapacityBonus();
        // Returning false lets the caller know no lines were added.
        if (stressReduction <= 0 && capacityBonus <= 0)
            return false;

        // The blank separator is added only after existing lines, so a section added to an empty
        // tooltip doesn't start with a gap.
        if (!tooltip.isEmpty())
            tooltip.add(CommonComponents.EMPTY);

        CreateLang.builder()
                .add(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.header").withStyle(ChatFormatting.GOLD))
                .forGoggles(tooltip);

        if (stressReduction > 0) {
            tooltip.add(indented(Component.translatable(
                    "tooltip.apokinetics.kinetic_pylon.goggles.eterna",
                    formatPercent(stressReduction), formatPos(pylon.apokinetics$pylonStressSource())
            ).withStyle(ChatFormatting.AQUA)));
        }

        if (capacityBonus > 0) {
            tooltip.add(indented(Component.translatable(
                    "tooltip.apokinetics.kinetic_pylon.goggles.arcana",
                    formatPercent(capacityBonus), formatPos(pylon.apokinetics$pylonCapacitySource())
            ).withStyle(ChatFormatting.LIGHT_PURPLE)));
        }

        // The early return means this line only appears alongside at least one positive bonus.
        if (pylon.apokinetics$pylonMaxPower()) {
            tooltip.add(indented(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.max")
                    .withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD)));
        }

        return true;
    }

    private static Component indented(Component component) {
        return Component.literal("  ").append(component);
    }

    // Fraction to percent, rounded to two decimal places.
    private static String formatPercent(double bonus) {
        // For example, 0.12345 becomes 1234.5, rounds to 1235 and divides to "12.35%".
        return (Math.round(bonus * 10000.0) / 100.0) + "%";
    }

    private static String formatPos(BlockPos pos) {
        // A missing source position is shown as "?" rather than failing.
        return pos == null ? "?" : pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }
}
