// Stand-in for RCT's TrainerSpawnerBlockEntity (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.world.blocks.entities;

import com.gitlab.srcmc.rctmod.ModRegistries;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Keeps one trainer of its trainer ids alive above the block. */
public class TrainerSpawnerBlockEntity extends BlockEntity {
    private final Set<String> trainerIds = new LinkedHashSet<>();
    private TrainerMob owner;

    public TrainerSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.BlockEntityTypes.TRAINER_SPAWNER, pos, state);
    }

    public Set<String> getTrainerIds() { return trainerIds; }
    public TrainerMob getOwner() { return owner; }
    public void setOwner(TrainerMob owner) { this.owner = owner; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TrainerSpawnerBlockEntity be) {
        if (be.owner != null && be.owner.isRemoved()) be.owner = null;
        if (be.owner == null) be.attemptSpawn();
    }

    private void attemptSpawn() {
        Set<String> ids = getTrainerIds();
        if (level == null || ids.isEmpty()) return;
        List<String> list = new ArrayList<>(ids);
        String id = list.get(level.getRandom().nextInt(list.size()));
        TrainerMob mob = new TrainerMob(level, id);
        mob.moveTo(getBlockPos().getX() + 0.5, getBlockPos().getY() + 1, getBlockPos().getZ() + 0.5);
        if (level.addFreshEntity(mob)) owner = mob;
    }

    /**
     * Nothing beyond super is saved here, so a reloaded spawner has no trainer ids and
     * attemptSpawn returns at once, unlike RCT, which saves its trainer ids.
     */
    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
    }
}
