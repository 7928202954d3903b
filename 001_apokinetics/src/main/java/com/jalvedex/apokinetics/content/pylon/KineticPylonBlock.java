/*
 * Defines the pylon block, which gives each placed block a KineticPylonBlockEntity. It hands out
 * that entity's static tick as the ticker, but only when the requested type is the registered
 * pylon type. Using the block opens the pylon's menu through Forge's NetworkHooks, with the pylon
 * entity as the menu provider and the position sent along with the open request.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.registry.AKRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class KineticPylonBlock extends Block implements EntityBlock {

    public KineticPylonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every placement gets a fresh block entity bound to this position and state.
        return new KineticPylonBlockEntity(pos, state);
    }

    /**
     * Ticks on both sides: the server scans, the client mirrors the synced effect.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other type gets null, so no ticker is attached; the double cast is needed because
        // the method reference is typed to the pylon entity while the caller asks for T.
        return type == AKRegistries.KINETIC_PYLON_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<KineticPylonBlockEntity>) KineticPylonBlockEntity::tick
                : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hitResult) {
        // A screen opens only when the level flag is false, the player is a ServerPlayer and the
        // block entity at pos is a pylon; in every other case nothing opens.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof KineticPylonBlockEntity pylon) {
            NetworkHooks.openScreen(serverPlayer, pylon, pos);
        }
        // The result is chosen from the same level flag, whether or not a screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
