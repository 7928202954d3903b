/*
 * Factory locator item that picks tracking targets and opens a color wheel. A use on a block with
 * player.m_6144_() true opens the wheel on the client. Otherwise
 * FactoryLocatorTargets.findBlockTarget looks for a stack at the click, and the server toggles its
 * tracking in FactoryLocatorServerTracker with the stack's color. A use in the air without m_6144_
 * lets FactoryLocatorClient try to toggle a hovered item; with m_6144_ true it opens the wheel.
 * m_5812_ is true whenever the color differs from DEFAULT_COLOR.
 */
package com.jalvedex.apokinetics.content.locator;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class FactoryLocatorItem extends Item {
	public FactoryLocatorItem(Properties pProperties) {
		super(pProperties);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Player player = context.m_43723_();
		Level level = context.m_43725_();
		if (player == null) {
			return InteractionResult.PASS;
		}
		// This check comes before the target lookup, so with m_6144_ true the click never toggles
		// tracking.
		if (player.m_6144_()) {
			openColorWheel(level, context.m_43724_());
			return InteractionResult.m_19078_(level.f_46443_);
		}

		Vec3 clickLocation = context.m_43720_();
		Optional<FactoryLocatorTargets.LocatedStack> target = FactoryLocatorTargets.findBlockTarget(level, context.m_8083_(), clickLocation);
		// A click on any block that has a block entity is consumed even when no stack was found
		// there; only blocks with no target and no block entity return PASS.
		boolean blockEntityTarget = level.m_7702_(context.m_8083_()) != null;
		if (target.isEmpty() && !blockEntityTarget) {
			return InteractionResult.PASS;
		}

		// Tracking changes are made only on the server; the client branch only returns its result.
		if (!level.f_46443_ && target.isPresent()) {
			FactoryLocatorServerTracker.toggleTracking(player, target.get(), FactoryLocatorData.getLocatorColor(context.m_43722_()));
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
		if (!player.m_6144_()) {
			// If the client toggle reports a hit, the held stack is returned through m_19092_ with
			// true. Otherwise m_19098_ is returned, which is also the result on the server, where
			// the toggle is never tried.
			if (level.f_46443_ && DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
					() -> () -> FactoryLocatorClient.tryToggleHoveredItem(usedHand))) {
				return InteractionResultHolder.m_19092_(player.m_21120_(usedHand), true);
			}
			return InteractionResultHolder.m_19098_(player.m_21120_(usedHand));
		}

		openColorWheel(level, usedHand);
		return InteractionResultHolder.m_19092_(player.m_21120_(usedHand), level.f_46443_);
	}

	/**
	 * Does nothing on the server; the wheel is opened only through FactoryLocatorClient on the
	 * client.
	 */
	private static void openColorWheel(Level level, InteractionHand hand) {
		if (level.f_46443_) {
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FactoryLocatorClient.openColorWheel(hand));
		}
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		// A locator whose color is set back to exactly 0x9B5CFF counts as default again, and
		// m_5812_ returns false.
		return FactoryLocatorData.getLocatorColor(stack) != FactoryLocatorData.DEFAULT_COLOR;
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
		tooltip.add(Component.m_237115_("tooltip.apokinetics.factory_locator").m_130940_(ChatFormatting.GRAY));
		tooltip.add(
				Component.m_237115_("tooltip.apokinetics.factory_locator.shift").m_130940_(ChatFormatting.DARK_PURPLE));
	}
}
