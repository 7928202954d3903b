// Stand-in for Create's DrillBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A mechanical drill: a turning drill hurts entities in its block. */
public class DrillBlock extends DirectionalKineticBlock implements IBE<DrillBlockEntity> {
    public DrillBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Driven from its back: the face opposite the one it drills into. */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face == state.getValue(FACING).getOpposite();
    }

    @Override
    public Class<DrillBlockEntity> getBlockEntityClass() {
        return DrillBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends DrillBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.DRILL.get();
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity instanceof ItemEntity || !new AABB(pos).inflate(-.1).intersects(entity.getBoundingBox())) return;
        if (!(level.getBlockEntity(pos) instanceof DrillBlockEntity be) || be.getSpeed() == 0) return;
        // The generic damage source is used here, where Create uses its own drill damage source.
        entity.hurt(level.damageSources().generic(), (float) getDamage(be.getSpeed()));
    }

    /** Contact damage of a turning blade: one point per 16 RPM, from 1 to 10. */
    public static double getDamage(float speed) {
        return Math.max(1, Math.min(10, Math.abs(speed) / 16));
    }
}
