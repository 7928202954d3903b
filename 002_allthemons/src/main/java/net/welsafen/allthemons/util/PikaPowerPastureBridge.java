/*
 * Lets code written for Cobblemon pastures treat PikaPower blocks as pastures. resolveBlockEntity
 * swaps a PikaPower block entity for its pasture helper, and resolveBlockState reports the default
 * pasture state for a PikaPower block. isPikaPower lets callers check which case applies; all
 * other positions pass through unchanged.
 */
package net.welsafen.allthemons.util;

import com.cobblemon.mod.common.CobblemonBlocks;

import net.welsafen.allthemons.common.block.PikaPowerBlock;
import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PikaPowerPastureBridge {

  private PikaPowerPastureBridge() {}

  public static BlockEntity resolveBlockEntity(Level level, BlockPos pos) {
    // The explicit null case is needed because a pattern switch on a null value throws unless a
    // null case is present. Here an empty position gives null.
    return switch (level.getBlockEntity(pos)) {
      case PikaPowerBlockEntity blockEntity -> blockEntity.getPastureHelper();
      case BlockEntity blockEntity -> blockEntity;
      case null -> null;
    };
  }

  public static BlockState resolveBlockState(Level level, BlockPos pos) {
    return switch (level.getBlockState(pos)) {
      case BlockState blockState when blockState.getBlock() instanceof PikaPowerBlock -> CobblemonBlocks.PASTURE.defaultBlockState();
      case BlockState blockState -> blockState;
    };
  }

  public static boolean isPikaPower(Level level, BlockPos pos) {
    return level.getBlockState(pos).getBlock() instanceof PikaPowerBlock;
  }
}
