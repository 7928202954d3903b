/*
 * A kinetic block that takes rotation only from a shaft below on the vertical axis and holds one
 * item in its ApokineticTableBlockEntity. Its outline and collision share one shape built once
 * from boxes: a central post, low pieces at the base and a raised ring on top. Right-clicking with
 * an item that GemRotation.canReceiveRotation accepts places one of it when the table is empty;
 * any other click opens the block entity's menu. Item changes and menu opening run only when
 * level.f_46443_ is false, and the click result is built from that same flag.
 */
package com.jalvedex.apokinetics.content.table;

import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class ApokineticTableBlock extends KineticBlock implements IBE<ApokineticTableBlockEntity> {
    /**
     * Built once when the class loads; both shape overrides return this same instance.
     */
    private static final VoxelShape SHAPE = makeShape();

    public ApokineticTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Boxes are folded one at a time into the running shape through add, and m_83296_ is applied
     * to the whole before it is stored.
     */
    private static VoxelShape makeShape() {
        VoxelShape shape = Shapes.m_83040_();

        // Central post spanning the full 0 to 16 height.
        shape = add(shape, 6.00d, 0.00d, 6.00d, 10.00d, 16.00d, 10.00d);

        // Base pieces, all between y 0 and 2, set around the post.
        shape = add(shape, 5.00d, 0.00d, 4.00d, 11.00d, 2.00d, 5.00d);
        shape = add(shape, 10.00d, 0.00d, 5.00d, 12.00d, 2.00d, 11.00d);
        shape = add(shape, 4.00d, 0.00d, 5.00d, 6.00d, 2.00d, 11.00d);
        shape = add(shape, 5.00d, 0.00d, 11.00d, 11.00d, 2.00d, 12.00d);

        shape = add(shape, 6.00d, 0.00d, 10.00d, 10.00d, 2.00d, 11.00d);
        shape = add(shape, 6.00d, 0.00d, 5.00d, 10.00d, 2.00d, 6.00d);
        shape = add(shape, 6.00d, 1.00d, 6.00d, 10.00d, 2.00d, 10.00d);

        // Top pieces between y 16 and 18, so this part of the shape reaches above the 16 used by
        // the post.
        shape = add(shape, 5.00d, 16.00d, 4.00d, 11.00d, 18.00d, 6.00d);
        shape = add(shape, 11.00d, 16.00d, 5.00d, 12.00d, 18.00d, 11.00d);
        shape = add(shape, 4.00d, 16.00d, 5.00d, 5.00d, 18.00d, 11.00d);
        shape = add(shape, 5.00d, 16.00d, 6.00d, 6.00d, 18.00d, 10.00d);
        shape = add(shape, 10.00d, 16.00d, 6.00d, 11.00d, 18.00d, 10.00d);
        shape = add(shape, 5.00d, 16.00d, 10.00d, 11.00d, 18.00d, 12.00d);

        // A plate from 16 to 17 inside the top ring.
        shape = add(shape, 6.00d, 16.00d, 6.00d, 10.00d, 17.00d, 10.00d);

        return shape.m_83296_();
    }

    /**
     * Combines the box from m_49796_ with the running shape through m_83110_; callers must
     * reassign the returned shape for the box to count.
     */
    private static VoxelShape add(VoxelShape shape, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.m_83110_(shape,
            m_49796_(minX, minY, minZ, maxX, maxY, maxZ));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * This override returns m_83040_ instead of SHAPE.
     */
    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    /**
     * Only the bottom face accepts a shaft, matching the Y rotation axis, so side or top shafts
     * will not connect.
     */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face == Direction.DOWN;
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return Direction.Axis.Y;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hitResult) {
        ApokineticTableBlockEntity table = getBlockEntity(level, pos);
        if (table == null) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.m_21120_(hand);
        // Insertion needs both an accepted item and an empty slot; holding an accepted item over
        // an occupied table falls through to opening the menu.
        if (GemRotation.canReceiveRotation(stack) && table.getHeldStack().m_41619_()) {
            if (!level.f_46443_) {
                // The table gets a one-count copy, and the player's stack is reduced by one only
                // when m_150110_().f_35937_ is false.
                table.setHeldStack(stack.m_255036_(1));
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // NetworkHooks.openScreen needs a ServerPlayer, so for any other player the click only
        // returns the result below.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, table, pos);
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public Class<ApokineticTableBlockEntity> getBlockEntityClass() {
        return ApokineticTableBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ApokineticTableBlockEntity> getBlockEntityType() {
        return AKRegistries.APOKINETIC_TABLE_BE.get();
    }

    /**
     * Returns false for every path computation type.
     */
    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos,
                         PathComputationType pathComputationType) {
        return false;
    }
}
