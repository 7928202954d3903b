/*
 * Spawns Unown near the block on the server and then removes the structure. Every 40 game ticks,
 * if a player is within 25 blocks, it spawns a level-5 Unown two blocks below with 100 ticks of
 * slow falling and lowers spawnCount. When spawnCount reaches zero, deconstructTimer starts. After
 * 200 more ticks the positions given by UnownPortalFeature and the block itself are set to air.
 * spawnCount has to be set through setSpawnCount before spawning begins.
 */
package net.welsafen.allthemons.common.block.entity;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import net.welsafen.allthemons.worldgen.features.UnownPortalFeature;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class UnownSpawnerBlockEntity extends BlockEntity {

    /**
     * A value of -1 means the teardown has not started. From 0 upward it counts the ticks since
     * the last spawn.
     */
    int deconstructTimer = -1;
    int spawnCount = 0;

    public UnownSpawnerBlockEntity(BlockPos pos, BlockState blockState) {
        super(AllTheMonsRegistrator.UNOWN_SPAWNER_BLOCK_ENTITY.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, UnownSpawnerBlockEntity blockEntity) {
        if (level instanceof ServerLevel serverLevel) {
            // The timer is compared before it is incremented. Starting from 0, the removal happens
            // on the 201st tick after the last spawn. While the timer runs, the else branch is
            // skipped, so nothing more spawns.
            if (blockEntity.deconstructTimer > -1 && blockEntity.deconstructTimer++ >= 200) {
                UnownPortalFeature.getPositions(pos).forEach(pos1 -> serverLevel.setBlock(pos1, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL));
                serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            } else if (blockEntity.deconstructTimer < 0 && level.getGameTime() % 40L == 0L) {
                List<Player> players = level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(25));

                if (!players.isEmpty()) {
                    // The spawn is credited to the first player found, or to no one if that player
                    // is not a ServerPlayer.
                    PokemonEntity mon = MonUtil.spawnPokemon(serverLevel, pos.below(2), "unown", 5, players.getFirst() instanceof ServerPlayer sp ? sp : null);
                    mon.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100));

                    // The count is decremented before the check. A count of 3 gives exactly three
                    // spawns, while a count of 0 or less never equals 0 here and keeps spawning.
                    if (--blockEntity.spawnCount == 0) {
                        blockEntity.deconstructTimer = 0;
                    }
                }
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("deconstructTimer", deconstructTimer);
        tag.putInt("spawnCount", spawnCount);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Missing keys load as the defaults: teardown not started and a count of 0.
        this.deconstructTimer = tag.contains("deconstructTimer") ? tag.getInt("deconstructTimer") : -1;
        this.spawnCount = tag.contains("spawnCount") ? tag.getInt("spawnCount") : 0;
    }

    public void setSpawnCount(int count) {
        this.spawnCount = count;
    }
}
