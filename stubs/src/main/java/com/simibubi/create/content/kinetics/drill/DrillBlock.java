// Stand-in for Create's DrillBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A mechanical drill: a turning drill hurts entities in its block. */
public class DrillBlock extends DirectionalKineticBlock {
    public DrillBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity instanceof ItemEntity || !new AABB(pos).inflate(-.1).intersects(entity.getBoundingBox())) return;
        if (!(level.getBlockEntity(pos) instanceof DrillBlockEntity be) || be.getSpeed() == 0) return;
        entity.hurt(level.damageSources().generic(), (float) getDamage(be.getSpeed()));
    }

    /** Contact damage of a turning blade: one point per 16 RPM, from 1 to 10. */
    public static double getDamage(float speed) {
        return Math.max(1, Math.min(10, Math.abs(speed) / 16));
    }
}
