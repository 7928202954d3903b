/*
 * Fetches a Forge item or fluid handler capability from the block entity at a position, returning
 * null rather than an empty optional.
 */
package com.jalvedex.apokinetics.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilityHelper {
	/**
	 * A private constructor keeps this static-only class from being instantiated.
	 */
	private ForgeCapabilityHelper() {}

	@Nullable
	public static IItemHandler itemHandler(Level level, BlockPos pos, @Nullable Direction side) {
		BlockEntity blockEntity = level.m_7702_(pos);
		// A null side is passed unchanged to getCapability, and orElse(null) turns an absent
		// capability into null.
		return blockEntity == null ? null : blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
	}

	@Nullable
	public static IFluidHandler fluidHandler(Level level, BlockPos pos, @Nullable Direction side) {
		BlockEntity blockEntity = level.m_7702_(pos);
		// Same lookup as itemHandler, but for the fluid capability.
		return blockEntity == null ? null : blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, side).orElse(null);
	}
}
