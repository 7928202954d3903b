/*
 * Defines an item that, when used on a block or in the air, puts itself on a configured cooldown
 * and has FactoryScannerServer scan and send results to the player. Both use handlers go through
 * the same triggerScan path. isHoldingScanner lets other code test the player's held stacks for
 * the item, and the tooltip adds two translated lines.
 */
package com.jalvedex.apokinetics.content.scanner;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.registry.AKRegistries;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class FactoryScannerItem extends Item {
    public FactoryScannerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A use context can carry no player, and then there is nobody to cool down or scan for, so
        // the item passes.
        if (player == null)
            return InteractionResult.PASS;

        triggerScan(context.m_43725_(), player);
        // The result is built from the same level flag that triggerScan checks before scanning.
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        triggerScan(level, player);
        return InteractionResultHolder.m_19092_(player.m_21120_(usedHand), level.f_46443_);
    }

    // Puts the scanner on cooldown on both sides; only the server performs the scan
    private static void triggerScan(Level level, Player player) {
        // The cooldown is keyed on the registered scanner item rather than this stack, and its
        // length in ticks is read from config on every use.
        player.m_36335_().m_41524_(AKRegistries.FACTORY_SCANNER.get(), AKConfig.FACTORY_SCANNER_REFRESH_COOLDOWN_TICKS.get());

        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer)
            FactoryScannerServer.scanAndSend(serverPlayer);
    }

    /**
     * Compares two stacks the player carries against the registered scanner and is true if either
     * one matches.
     */
    public static boolean isHoldingScanner(Player player) {
        return player.m_21205_().m_150930_(AKRegistries.FACTORY_SCANNER.get())
                || player.m_21206_().m_150930_(AKRegistries.FACTORY_SCANNER.get());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.apokinetics.factory_scanner").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.apokinetics.factory_scanner.refresh").m_130940_(ChatFormatting.GOLD));
    }
}
