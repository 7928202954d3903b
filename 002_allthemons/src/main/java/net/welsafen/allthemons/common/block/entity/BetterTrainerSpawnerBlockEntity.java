/*
 * Extends the RCT trainer spawner block entity with a set of alternative trainer ids, a leash
 * distance and a chosen base block, all kept in NBT. Every 100 game ticks it checks whether the
 * spawned trainer is still one the nearest player can fight next. If it is not, and one of the
 * stored ids is, that trainer is discarded before the parent tick runs. After the parent tick,
 * every 10 game ticks, a trainer that has wandered maxDistance or farther is moved back above the
 * block. The base block's light emission is copied into the block's LEVEL property.
 */
package net.welsafen.allthemons.common.block.entity;

import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.world.blocks.entities.TrainerSpawnerBlockEntity;
import com.mojang.datafixers.util.Pair;

import java.util.HashSet;
import java.util.Set;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class BetterTrainerSpawnerBlockEntity extends TrainerSpawnerBlockEntity {

    /**
     * Candidate trainer ids; replaced wholesale on load, and handed out as this same set by
     * getTrainerIds, so callers' changes land here.
     */
    private Set<String> trainerIds = new HashSet<>();
    /**
     * Leash radius in blocks; 32 is also used when a loaded tag has no "maxDistance" key.
     */
    private Integer maxDistance = 32;
    /**
     * Chosen base block; null makes getBaseBlock fall back to stone bricks.
     */
    private BlockState blockState;

    public BetterTrainerSpawnerBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(blockPos, blockState);
    }

    @Override
    public BlockEntityType<?> getType() {
        return AllTheMonsRegistrator.TRAINER_SPAWNER_BLOCK_ENTITY.get();
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider pRegistries) {
        super.saveAdditional(tag, pRegistries);
        tag.putInt("maxDistance", maxDistance);
        // An empty set writes no "trainers" key, so on load the existing set is kept unless a
        // single "trainer" string is present.
        if (!this.trainerIds.isEmpty()) {
            ListTag trainerTag = new ListTag();
            for (String trainerId : this.trainerIds) {
                trainerTag.add(StringTag.valueOf(trainerId));
            }
            tag.put("trainers", trainerTag);
        }
        if (this.blockState != null) {
            // getOrThrow throws if the codec fails rather than silently skipping the key.
            tag.put("block", BlockState.CODEC.encodeStart(NbtOps.INSTANCE, this.blockState).getOrThrow());
        }
        
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.maxDistance = tag.contains("maxDistance") ? tag.getInt("maxDistance") : 32;
        if (tag.contains("trainers")) {
			this.trainerIds = new HashSet<>();
			ListTag trainers = tag.getList("trainers", Tag.TAG_STRING);
			trainers.forEach(trainerId -> this.trainerIds.add(trainerId.getAsString()));
		} else if (tag.contains("trainer")) {
			this.trainerIds = new HashSet<>();
			this.trainerIds.add(tag.getString("trainer"));
		}
		if (tag.contains("block")) {
			// decode yields a pair of the state and the leftover input; only the state is kept.
			this.blockState = BlockState.CODEC.decode(NbtOps.INSTANCE, tag.getCompound("block")).map(Pair::getFirst).getOrThrow();
		}
    }

    public Set<String> getTrainerIds() {
        return trainerIds;
    }

    public static void serverTick(
            Level level,
            BlockPos blockPos,
            BlockState blockState,
            BetterTrainerSpawnerBlockEntity be) {

        // Runs once per 100 game ticks (5 seconds) and never while the current trainer is in
        // battle.
        if (level.getGameTime() % 100 == 0 && be.getOwner() != null && !be.getOwner().isInBattle()) {
			var pos = blockPos.getCenter();
			var player = level.getNearestPlayer(
				TargetingConditions.forNonCombat(), null, pos.x, pos.y, pos.z);

			if (player != null) {
				var ps = PlayerState.get(player);

				var defeatedSet = ps.getDefeatedTrainerIds();
				String currentId = be.getOwner().getTrainerId();

				// The current trainer still fits if this player has not beaten it and canBattle
				// allows it.
				boolean currentIsNextUp = !defeatedSet.contains(currentId) && ps.canBattle(currentId);

				boolean betterExists = false;
				// Alternatives are searched only when the current trainer no longer fits; the
				// first undefeated, battleable id is enough.
				if (!currentIsNextUp) {
					for (String id : be.trainerIds) {
						if (!defeatedSet.contains(id) && ps.canBattle(id)) {
							betterExists = true;
							break;
						}
					}
				}

				// The owner is discarded and cleared before the parent tick, which then sees no
				// owner.
				if (betterExists) {
					be.getOwner().remove(Entity.RemovalReason.DISCARDED);
					be.setOwner(null);
				}
			}
		}

        TrainerSpawnerBlockEntity.serverTick(level, blockPos, blockState, be);

        if (be.getOwner() != null) {
            if (level.getGameTime() % 10 == 0) {
                // Clearing the home position every 10 ticks leaves the leash to the distance check
                // below.
                be.getOwner().setHomePos(null);
                // closerThan is strict: with the default 32, a trainer 32 or more blocks away is
                // moved to the block above the spawner.
                if (!blockPos.closerThan(be.getOwner().blockPosition(), be.maxDistance)) {
                    be.getOwner().moveTo(blockPos.getX(), blockPos.getY() + 1, blockPos.getZ());
                }
            }
        }
    }

	public BlockState getBaseBlock() {
		return this.blockState != null ? this.blockState : Blocks.STONE_BRICKS.defaultBlockState();
	}

	public void setBaseBlock(BlockState blockState) {
		this.blockState = blockState;
		if (this.getLevel() != null) {
			// Light emission runs 0 to 15 and is written into the LEVEL property; this step is
			// skipped while the entity has no level.
			this.getLevel().setBlockAndUpdate(this.getBlockPos(), this.getBlockState().setValue(BlockStateProperties.LEVEL, blockState.getLightEmission(this.getLevel(), this.getBlockPos())));
		}
	}

}
