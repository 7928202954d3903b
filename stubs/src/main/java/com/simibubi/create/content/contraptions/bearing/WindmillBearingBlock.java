// Stand-in for Create's WindmillBearingBlock (outside mod): the block of the windmill bearing, which the host places.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A windmill bearing: turns the sails built on its face. */
public class WindmillBearingBlock extends DirectionalKineticBlock implements IBE<WindmillBearingBlockEntity> {
    public WindmillBearingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** A click with an empty hand, not sneaking, assembles the sails or puts them back. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player.isShiftKeyDown() || !player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        WindmillBearingBlockEntity bearing = getBlockEntity(level, pos);
        if (bearing != null && !level.isClientSide()) bearing.clicked();
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public Class<WindmillBearingBlockEntity> getBlockEntityClass() {
        return WindmillBearingBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends WindmillBearingBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.WINDMILL_BEARING.get();
    }
}
