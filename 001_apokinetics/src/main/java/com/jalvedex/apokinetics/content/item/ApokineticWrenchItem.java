/*
 * Wrench item that tries to open a machine-socket menu for the clicked block before running its
 * inherited WrenchItem behavior. m_6225_ calls openSocketMenu unless player.m_6144_() is true, and
 * falls back to the superclass only when that call returns PASS. openSocketMenu checks the
 * ENABLE_SOCKET_SYSTEM config and requires a player. It then resolves a target through
 * findSocketTarget and opens a MachineSocketMenuProvider screen on the server side only.
 * findSocketTarget accepts the clicked block's own resolved block entity or, for water-wheel
 * structural blocks, the master block's one.
 */
package com.jalvedex.apokinetics.content.item;

import com.jalvedex.apokinetics.client.ApokineticWrenchItemRenderer;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.socket.MachineCompatibility;
import com.jalvedex.apokinetics.content.socket.MachineSocketMenuProvider;
import com.jalvedex.apokinetics.content.socket.MachineSocketTarget;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelStructuralBlock;
import com.simibubi.create.foundation.item.render.SimpleCustomRenderer;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkHooks;

public class ApokineticWrenchItem extends WrenchItem {
	public ApokineticWrenchItem(Properties pProperties) {
		super(pProperties);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// Installs the custom renderer through SimpleCustomRenderer; the annotation limits this to
		// the client distribution.
		consumer.accept(SimpleCustomRenderer.create(this, new ApokineticWrenchItemRenderer()));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Player player = context.m_43723_();
		// A null player still reaches openSocketMenu, which returns PASS for it, so the superclass
		// handles the click; with m_6144_ true the socket menu is skipped entirely.
		if (player == null || !player.m_6144_()) {
			InteractionResult socketResult = openSocketMenu(context.m_43725_(), context.m_8083_(), player);
			// Any non-PASS result means the socket menu took the click, so the inherited wrench
			// action must not also run.
			if (socketResult != InteractionResult.PASS) {
				return socketResult;
			}
		}

		return super.m_6225_(context);
	}

	/**
	 * Static, so it can be called without a UseOnContext. Returns PASS when the feature is off,
	 * when there is no player, or when no socketable target is found.
	 */
	public static InteractionResult openSocketMenu(Level level, BlockPos pos, Player player) {
		if (!AKConfig.ENABLE_SOCKET_SYSTEM.get()) {
			return InteractionResult.PASS;
		}
		if (player == null) {
			return InteractionResult.PASS;
		}
		BlockEntity blockEntity = findSocketTarget(level, pos);
		// The isSocketable test uses the returned block entity's own state, which for a
		// water-wheel redirect is the master's state rather than the clicked one.
		if (blockEntity == null || !MachineCompatibility.isSocketable(blockEntity.m_58900_())) {
			return InteractionResult.PASS;
		}

		// Only the server side with a ServerPlayer opens the screen; the client branch skips it
		// and only returns the m_19078_ result.
		if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
			// The block entity's own position goes with the screen, so for a redirected water
			// wheel the master's position is sent, not the clicked position.
			NetworkHooks.openScreen(serverPlayer, new MachineSocketMenuProvider(blockEntity), blockEntity.m_58899_());
		}

		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public boolean m_5812_(ItemStack pStack) {
		// Returns true for every stack of this item, whatever its data.
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pFlag) {
		tooltip.add(Component.m_237115_("tooltip.apokinetics.wrench").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("tooltip.apokinetics.wrench.shift").m_130940_(ChatFormatting.DARK_PURPLE));
	}

	/**
	 * Returns null when neither the clicked block nor a water-wheel master qualifies. Both the
	 * resolved block entity and the block state must pass, so a resolvable entity on a
	 * non-socketable block is rejected.
	 */
	public static BlockEntity findSocketTarget(Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		BlockEntity blockEntity = MachineSocketTarget.resolve(level.m_7702_(pos));
		if (blockEntity != null && MachineCompatibility.isSocketable(state)) {
			return blockEntity;
		}

		// Structural parts of a water wheel redirect to the wheel's master block
		if (state.m_60734_() instanceof WaterWheelStructuralBlock structural
				&& structural.stillValid(level, pos, state, false)) {
			// Reached only after stillValid passes; the master position is then put through the
			// same two tests as the clicked block.
			BlockPos masterPos = WaterWheelStructuralBlock.getMaster(level, pos, state);
			BlockState masterState = level.m_8055_(masterPos);
			BlockEntity master = MachineSocketTarget.resolve(level.m_7702_(masterPos));
			if (master != null && MachineCompatibility.isSocketable(masterState)) {
				return master;
			}
		}

		return null;
	}
}
