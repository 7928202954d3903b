/*
 * A two-block-tall Create kinetic block. The lower half holds the block entity and takes shafts,
 * and the upper half is a thin post on a base plate. Placement needs free room above, and
 * setPlacedBy then fills in the upper half. canSurvive and updateShape turn either half into air
 * once its partner is gone. A server-side right-click on either half goes to the lower half's
 * block entity. If the player is out of battle and the entity has a belt ring and a lightning rod,
 * it opens Cobblemon's pasture screen and registers a pasture link that points at the lower
 * position.
 */
package net.welsafen.allthemons.common.block;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.CobblemonSounds;
import com.cobblemon.mod.common.api.pasture.PastureLink;
import com.cobblemon.mod.common.api.pasture.PastureLinkManager;
import com.cobblemon.mod.common.api.pasture.PasturePermissions;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import java.util.UUID;

import javax.annotation.Nullable;

import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.welsafen.allthemons.network.PikaPowerTitlePayload;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

public class PikaPowerBlock extends RotatedPillarKineticBlock implements IBE<PikaPowerBlockEntity> {
    public PikaPowerBlock(Properties pProperties) {
        super(pProperties);
        // AXIS comes from the kinetic pillar parent, and every new placement starts as the lower
        // half.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(AXIS, Direction.Axis.Y)
                .setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER)
        );
    }

    /**
     * A post 2/16 wide (0.4375 to 0.5625) runs from 0.25 up to the top, over a 12/16-wide plate
     * that is 4/16 tall; the join with the empty shape leaves just the post.
     */
    private final static VoxelShape TOP = Shapes.join(Shapes.join(Shapes.empty(), Shapes.box(0.4375, 0.25, 0.4375, 0.5625, 1.0, 0.5625), BooleanOp.OR), Shapes.box(0.125, 0.0, 0.125, 0.875, 0.25, 0.875), BooleanOp.OR);
    @Override
    protected VoxelShape getShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The lower half is always a full cube.
        return pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)
                ? TOP
                : Shapes.block();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call keeps the inherited AXIS property; without it the default state set in
        // the constructor would fail.
        super.createBlockStateDefinition(builder);
        builder.add(BlockStateProperties.DOUBLE_BLOCK_HALF);
    }

    @Override
    public void setPlacedBy(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
        // Flag 3 notifies neighbours and syncs to clients; the upper half copies the placed state,
        // so it keeps axis Y and changes only its half.
        pLevel.setBlock(
                pPos.above(),
                pState.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER),
                3);
    }

    @Override
    protected boolean canSurvive(BlockState pState, LevelReader pLevel, BlockPos pPos) {
        if(pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)) {
            // The upper half checks only that the block below is this block; the lower half uses
            // the normal survival rule.
            return pLevel.getBlockState(pPos.below()).is(pState.getBlock());
        }

        return super.canSurvive(pState, pLevel, pPos);
    }

    @Override
    protected BlockState updateShape(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pNeighborPos) {
        // Each half turns to air when the block on its partner side is not this block, so breaking
        // one half drops the other on the next neighbour update.
        if(pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.LOWER)
                && !pLevel.getBlockState(pPos.above()).is(pState.getBlock())) {
            return Blocks.AIR.defaultBlockState();
        }
        if(pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)
                && !pLevel.getBlockState(pPos.below()).is(pState.getBlock())) {
            return Blocks.AIR.defaultBlockState();
        }

        return super.updateShape(pState, pDirection, pNeighborState, pLevel, pPos, pNeighborPos);
    }

    @Override
    public BlockState playerWillDestroy(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        // The block entity lives in the lower half
        BlockPos destroyPos = pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)
                ? pPos.below()
                : pPos;

        // The instanceof check skips onBroken when no matching entity sits at the lower position.
        if(pLevel.getBlockEntity(destroyPos) instanceof PikaPowerBlockEntity pikaPowerBlockEntity) {
            pikaPowerBlockEntity.onBroken();
        }

        return super.playerWillDestroy(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState pState) {
        return PushReaction.IGNORE;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext pContext) {
        BlockPos blockPos = pContext.getClickedPos();
        Level level = pContext.getLevel();
        // The upper half needs to fit under the build limit: with a max build height of 320, the
        // clicked Y must be 318 or less, putting the upper half at 319. Returning null cancels
        // placement.
        if (blockPos.getY() < level.getMaxBuildHeight() - 1 && level.getBlockState(blockPos.above()).canBeReplaced(pContext)) {
            return this.defaultBlockState().setValue(AXIS, Direction.Axis.Y);
        } else {
            return null;
        }
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the lower half connects to shafts, so kinetic neighbours never link to the post.
        if (state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)) return false;

        // Shafts attach on faces whose axis differs from the block's axis; with the default Y
        // axis, that is the four side faces.
        return face.getAxis() != state.getValue(AXIS);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(AXIS);
    }

    @Override
    public Class<PikaPowerBlockEntity> getBlockEntityClass() {
        return PikaPowerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends PikaPowerBlockEntity> getBlockEntityType() {
        return AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, BlockHitResult pHitResult) {
        // Client calls, and players in battle, fall through to the SUCCESS at the end without
        // opening anything.
        if(pPlayer instanceof ServerPlayer serverPlayer
            && !PlayerExtensionsKt.isInBattle(serverPlayer)
        ) {
            BlockPos actualPos = pState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)
                    ? pPos.below()
                    : pPos;

            if(pLevel.getBlockEntity(actualPos) instanceof PikaPowerBlockEntity pikaPowerBlockEntity) {
                // The belt ring is checked before the lightning rod; each miss shows an action-bar
                // message and returns without opening the screen.
                if(!pikaPowerBlockEntity.hasBeltRing()) {
                    serverPlayer.displayClientMessage(Component.translatable("allthemons.pika_power.no_belt_ring"), true);
                    return InteractionResult.SUCCESS;
                }
                if(!pikaPowerBlockEntity.hasLightningRod()) {
                    serverPlayer.displayClientMessage(Component.translatable("allthemons.pika_power.no_lightning_rod"), true);
                    return InteractionResult.SUCCESS;
                }

                // The pasture screen works against the player's PC storage id, and each opening
                // gets a fresh random link id.
                UUID pcId = Cobblemon.INSTANCE.getStorage().getPC(serverPlayer).getUuid();
                UUID linkId = UUID.randomUUID();
                // The same permissions object goes both into the open packet and into the stored
                // link, so both carry the entity's tether limit.
                PasturePermissions perms = new PasturePermissions(true, true, pikaPowerBlockEntity.getMaxTethered());

                PacketDistributor.sendToPlayer(
                        serverPlayer,
                        new PikaPowerTitlePayload()
                );
                // The tethered list is turned into DTOs for this player before sending, using the
                // entity's current tethers.
                CobblemonNetwork.INSTANCE.sendPacketToPlayer(serverPlayer, new OpenPasturePacket(
                        pcId,
                        linkId,
                        pikaPowerBlockEntity.getMaxTethered(),
                        pikaPowerBlockEntity.getTetheredPokemon().stream().map(tethering -> tethering.toDTO(serverPlayer)).toList(),
                        perms
                ));

                // The link is stored under the player's UUID with the id sent in the packet, the
                // dimension type id, and the lower position where the block entity sits.
                PastureLinkManager.createLink(
                        serverPlayer.getUUID(),
                        new PastureLink(
                                linkId,
                                pcId,
                                ResourceLocation.tryParse(pLevel.dimensionTypeRegistration().getRegisteredName()),
                                actualPos,
                                perms
                        )
                );
                // A null player makes the sound play for everyone nearby, the user included.
                pLevel.playSound(null, actualPos, CobblemonSounds.PC_ON, SoundSource.BLOCKS, 0.5F, 1.0F);
                pLevel.gameEvent(pPlayer, GameEvent.BLOCK_OPEN, actualPos);
            }
        }

        // SUCCESS is returned on every path, so the click is always consumed.
        return InteractionResult.SUCCESS;
    }
}
