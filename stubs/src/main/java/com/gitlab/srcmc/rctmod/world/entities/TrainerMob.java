// Stand-in for RCT's TrainerMob (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.world.entities;

import com.gitlab.srcmc.rctmod.ModRegistries;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Mob;

/** A trainer NPC of one trainer id. */
public class TrainerMob extends Mob {
    private String trainerId;
    private boolean inBattle;
    private BlockPos homePos;

    public TrainerMob(Level level, String trainerId) {
        super(ModRegistries.Entities.TRAINER, level);
        this.trainerId = trainerId;
    }

    public String getTrainerId() { return trainerId; }
    public void setTrainerId(String trainerId) { this.trainerId = trainerId; }
    public boolean isInBattle() { return inBattle; }
    public void setInBattle(boolean inBattle) { this.inBattle = inBattle; }
    public BlockPos getHomePos() { return homePos; }
    public void setHomePos(BlockPos pos) { this.homePos = pos; }
}
