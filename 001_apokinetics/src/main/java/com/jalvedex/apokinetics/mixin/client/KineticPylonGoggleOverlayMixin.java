package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkData;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.equipment.goggles.GoggleOverlayRenderer;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Appends pylon information after the block's own goggle tooltip.
@Mixin(GoggleOverlayRenderer.class)
public abstract class KineticPylonGoggleOverlayMixin {
    @Redirect(
        method = "renderOverlay",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/api/equipment/goggles/IHaveGoggleInformation;addToGoggleTooltip(Ljava/util/List;Z)Z"
        )
    )
    // The original call still adds the block's tooltip text; pylon lines are only added when a buff is active.
    private static boolean apokinetics$appendNetworkPylonBuffs(IHaveGoggleInformation information, List<Component> tooltip,
        boolean isPlayerSneaking) {
        // The original call must run first so the block's own lines come before the pylon section
        // and its result is kept.
        boolean added = information.addToGoggleTooltip(tooltip, isPlayerSneaking);
        // Steam engines are checked through their shaft.
        KineticPylonNetworkData pylon = apokinetics$pylonData(information);
        if (pylon == null) {
            return added;
        }

        double stressReduction = pylon.apokinetics$pylonStressReduction();
        double capacityBonus = pylon.apokinetics$pylonCapacityBonus();
        // With no positive buff nothing is appended and the original result is returned, so an
        // idle pylon does not force the overlay open.
        if (stressReduction <= 0 && capacityBonus <= 0) {
            return added;
        }

        // Separate the pylon section from existing tooltip lines.
        if (!tooltip.isEmpty()) {
            // No blank line is added when the list is empty, so the header is not preceded by a
            // gap.
            tooltip.add(CommonComponents.EMPTY);
        }
        // Each buff is listed with its own source position.
        tooltip.add(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.header")
            .withStyle(ChatFormatting.GOLD));
        if (stressReduction > 0.0) {
            tooltip.add(indented(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.eterna",
                formatPercent(stressReduction), formatPos(pylon.apokinetics$pylonStressSource()))
                .withStyle(ChatFormatting.AQUA)));
        }
        if (capacityBonus > 0.0) {
            tooltip.add(indented(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.arcana",
                formatPercent(capacityBonus), formatPos(pylon.apokinetics$pylonCapacitySource()))
                .withStyle(ChatFormatting.LIGHT_PURPLE)));
        }
        if (pylon.apokinetics$pylonMaxPower()) {
            tooltip.add(indented(Component.translatable("tooltip.apokinetics.kinetic_pylon.goggles.max")
                .withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD)));
        }

        // True even if the block added nothing, because the pylon header is now present and the
        // overlay must show.
        return true;
    }

    // Resolves pylon data from the block entity itself or from a steam engine's shaft.
    private static KineticPylonNetworkData apokinetics$pylonData(IHaveGoggleInformation information) {
        if (information instanceof KineticPylonNetworkData pylon) {
            return pylon;
        }
        // The pylon data lives on the engine's shaft, not on the engine, so the engine is
        // unwrapped here.
        if (information instanceof SteamEngineBlockEntity engine && engine.getShaft() instanceof KineticPylonNetworkData pylon) {
            return pylon;
        }
        return null;
    }

    private static Component indented(Component component) {
        return Component.literal("  ").append(component);
    }

    // Converts a fraction to a percentage with at most two decimal places.
    private static String formatPercent(double bonus) {
        // Rounds to hundredths of a percent: 0.12345 becomes 1234.5, rounds to 1235, then shows as
        // 12.35%.
        return Math.round(bonus * 10_000.0) / 100.0 + "%";
    }

    private static String formatPos(BlockPos pos) {
        // A missing source shows as "?" rather than failing the tooltip.
        return pos == null ? "?" : pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }
}
