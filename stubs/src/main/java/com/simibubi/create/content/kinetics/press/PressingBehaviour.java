// Stand-in for Create's PressingBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.press;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.nbt.CompoundTag;

/** A press's pressing cycle: running, ticks into the cycle, and where it presses. */
public class PressingBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<PressingBehaviour> TYPE = new BehaviourType<>("pressing");
    /** Ticks of one pressing cycle. */
    public static final int CYCLE = 240;

    /** Where the press works; the head travels further down for a belt or basin. */
    public enum Mode {
        WORLD(1), BELT(19 / 16f), BASIN(22 / 16f);

        public final float headOffset;

        Mode(float headOffset) {
            this.headOffset = headOffset;
        }
    }

    public Mode mode = Mode.WORLD;
    public boolean running;
    public int runningTicks;
    public int prevRunningTicks;

    public PressingBehaviour(SmartBlockEntity be) {
        super(be);
    }

    public void start(Mode mode) {
        this.mode = mode;
        running = true;
        prevRunningTicks = runningTicks = 0;
        blockEntity.sendData();
    }

    @Override
    public void tick() {
        if (!running) return;
        prevRunningTicks = runningTicks;
        if (blockEntity instanceof KineticBlockEntity kinetic) runningTicks += Math.max(1, (int) Math.abs(kinetic.getSpeed()) / 16);
        if (runningTicks >= CYCLE) {
            running = false;
            runningTicks = 0;
            blockEntity.sendData();
        }
    }

    /** How far down the head is, 0 to 1: down over the first half of the cycle, back up over the second. */
    public float getRenderedHeadOffset(float partialTicks) {
        if (!running) return 0;
        float ticks = prevRunningTicks + (runningTicks - prevRunningTicks) * partialTicks;
        float half = CYCLE / 2f;
        return Math.max(0, Math.min(1, ticks < half ? ticks / half : (CYCLE - ticks) / half));
    }

    @Override
    public void write(CompoundTag compound, boolean clientPacket) {
        compound.putBoolean("Running", running);
        compound.putInt("Mode", mode.ordinal());
        compound.putInt("Ticks", runningTicks);
    }

    @Override
    public void read(CompoundTag compound, boolean clientPacket) {
        running = compound.getBoolean("Running");
        mode = Mode.values()[compound.getInt("Mode")];
        prevRunningTicks = runningTicks = compound.getInt("Ticks");
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
