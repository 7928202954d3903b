// Stand-in for Create's MechanicalMixerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mixer;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A mechanical mixer. While turning it mixes what the basin two blocks below holds by mixing recipes: a mix runs for
 * the recipe's duration (100 when it gives none), counted by |speed| / 16 a tick (at least 1), then the basin's
 * recipe is applied.
 */
public class MechanicalMixerBlockEntity extends BasinOperatingBlockEntity {
    public MechanicalMixerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean running;
    public int runningTicks;

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0) return;
        if (!running) {
            currentRecipe = findBasinRecipe(AllRecipeTypes.MIXING);
            if (currentRecipe == null) return;
            running = true;
            runningTicks = 0;
            sendData();
            return;
        }
        runningTicks += Math.max(1, (int) Math.abs(getSpeed()) / 16);
        if (runningTicks < (currentRecipe.getProcessingDuration() > 0 ? currentRecipe.getProcessingDuration() : 100)) return;
        applyBasinRecipe();
        running = false;
        runningTicks = 0;
        sendData();
    }

    /** How far the mixer head is lowered, 0 to 1. */
    public float getRenderedHeadOffset(float partialTicks) {
        // Jumps between 0 and 1 here; Create lowers and raises the head over several ticks.
        return running ? 1 : 0;
    }

    /** Turning speed of the head: faster than the shaft while mixing. */
    public float getRenderedHeadRotationSpeed(float partialTicks) {
        return running ? getSpeed() * 2 : getSpeed() / 2;
    }
}
