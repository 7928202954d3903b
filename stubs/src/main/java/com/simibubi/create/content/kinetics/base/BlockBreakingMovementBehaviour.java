// Stand-in for Create's BlockBreakingMovementBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.foundation.utility.BlockHelper;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A block-breaking actor (drill, saw) on a moving contraption: it hurts entities in each block it
 * reaches and breaks that block bit by bit, stalling the contraption meanwhile.
 */
public class BlockBreakingMovementBehaviour implements MovementBehaviour {

    /** The actor reached pos: entities there are hurt and a breakable block there starts breaking. */
    @Override
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        Level world = context.world;
        if (world.isClientSide()) return;
        damageEntities(context, pos, world);
        if (!canBreak(world, pos, world.getBlockState(pos))) return;
        context.data.put("BreakingPos", NbtUtils.writeBlockPos(pos));
        context.data.putInt("Progress", 0);
        context.stall = true;
    }

    /** Hurts the entities in the block at pos: 2, plus 8 per block per tick the contraption moves, at most 10. */
    protected void damageEntities(MovementContext context, BlockPos pos, Level world) {
        DamageSource source = getDamageSource(world);
        if (source == null) return;
        float damage = (float) Math.min(10, 2 + 8 * context.motion.length());
        for (Entity entity : world.getEntities(null, new AABB(pos), e -> !(e instanceof ItemEntity))) {
            entity.hurt(source, damage);
        }
    }

    /** The damage the actor deals, or null when it deals none. */
    @Nullable
    protected DamageSource getDamageSource(Level level) {
        return null;
    }

    public boolean canBreak(Level world, BlockPos pos, BlockState state) {
        return !state.isAir() && state.getBlock().defaultDestroyTime() >= 0;
    }

    @Override
    public void tick(MovementContext context) {
        tickBreaker(context);
    }

    /** Each tick adds the break speed over the block's hardness (1 to 10) to its progress; at 10 it breaks. */
    public void tickBreaker(MovementContext context) {
        CompoundTag data = context.data;
        if (context.world.isClientSide() || !data.contains("BreakingPos")) return;
        BlockPos pos = NbtUtils.readBlockPos(data, "BreakingPos").orElseThrow();
        BlockState state = context.world.getBlockState(pos);
        if (canBreak(context.world, pos, state)) {
            float hardness = Math.max(state.getBlock().defaultDestroyTime(), 1 / 128f);
            // Progress shows no cracks in this stub, unlike Create.
            int progress = data.getInt("Progress") + Mth.clamp((int) (getBlockBreakingSpeed(context) / hardness), 1, 10);
            if (progress < 10) {
                data.putInt("Progress", progress);
                return;
            }
            destroyBlock(context, pos);
            onBlockBroken(context, pos, state);
        }
        data.remove("BreakingPos");
        data.remove("Progress");
        context.stall = false;
    }

    /** How fast the actor breaks: the blocks per second the contraption moves, from 1/128 to 16. */
    protected float getBlockBreakingSpeed(MovementContext context) {
        return Mth.clamp((float) context.motion.length() * 20, 1 / 128f, 16f);
    }

    protected void destroyBlock(MovementContext context, BlockPos breakingPos) {
        BlockHelper.destroyBlock(context.world, breakingPos, 1f, stack -> this.dropItem(context, stack));
    }

    /** After the block at pos broke. */
    protected void onBlockBroken(MovementContext context, BlockPos pos, BlockState brokenState) {
    }
}
