// Stand-in for Cobblemon's PastureBlock (outside mod): only what this project calls.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.api.pasture.PastureLink;
import com.cobblemon.mod.common.api.pasture.PastureLinkManager;
import com.cobblemon.mod.common.api.pasture.PasturePermissions;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import java.util.UUID;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/** The pasture block, facing where its Pokémon come out: its block entity checks its tethered Pokémon on the server. */
public class PastureBlock extends BaseEntityBlock {
    /** Cobblemon's default limit of Pokémon on one pasture. */
    public static final int MAX_POKEMON = 16;

    public PastureBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only the facing is defined; Cobblemon's pasture block is two blocks tall and its state
        // also says which half a block is.
        builder.add(HorizontalDirectionalBlock.FACING);
    }

    /** A player's right click links them to this pasture with their PC and opens the pasture screen. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof PokemonPastureBlockEntity pasture) {
            UUID pcId = Cobblemon.INSTANCE.getStorage().getPC(serverPlayer).getUuid();
            UUID linkId = UUID.randomUUID();
            PasturePermissions permissions = new PasturePermissions(false, true, MAX_POKEMON);
            PastureLinkManager.createLink(serverPlayer.getUUID(), new PastureLink(linkId, pcId, level.dimension().location(), pos, permissions));
            CobblemonNetwork.INSTANCE.sendPacketToPlayer(serverPlayer, new OpenPasturePacket(pcId, linkId, MAX_POKEMON,
                pasture.getTetheredPokemon().stream().map(t -> t.toDTO(serverPlayer)).toList(), permissions));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PokemonPastureBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() ? null : createTickerHelper(type, CobblemonBlockEntities.PASTURE, PokemonPastureBlockEntity::serverTick);
    }
}
