// Stand-in for Create's SawBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;
import com.simibubi.create.content.kinetics.drill.DrillBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class SawBlock extends DirectionalAxisKineticBlock implements IBE<SawBlockEntity> {
    public SawBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** A saw facing sideways turns about its facing and is driven from its back, as a drill. */
    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return isHorizontal(state) ? state.getValue(FACING).getAxis() : super.getRotationAxis(state);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return isHorizontal(state) ? face == state.getValue(FACING).getOpposite() : super.hasShaftTowards(world, pos, state, face);
    }

    @Override
    public Class<SawBlockEntity> getBlockEntityClass() {
        return SawBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends SawBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.SAW.get();
    }

    /** A saw facing sideways (its blade stands upright). */
    public static boolean isHorizontal(BlockState state) {
        return state.getValue(FACING).getAxis().isHorizontal();
    }

    /** A turning saw hurts entities in its block, as a drill does. */
    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Generic damage here; Create hurts with its own saw damage.
        if (entity instanceof ItemEntity || !new AABB(pos).inflate(-.1).intersects(entity.getBoundingBox())) return;
        if (!(level.getBlockEntity(pos) instanceof SawBlockEntity be) || be.getSpeed() == 0) return;
        entity.hurt(level.damageSources().generic(), (float) DrillBlock.getDamage(be.getSpeed()));
    }
}
