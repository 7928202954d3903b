// Stand-in for Create's PressingBehaviour (outside mod): only what this project calls, and the pressing cycle of the press.
package com.simibubi.create.content.kinetics.press;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * A press's pressing cycle: running, ticks into the cycle, and where it presses. When the head is down (half-way
 * through the cycle) what is under it is pressed: item entities in the block below, the stack held on the belt or
 * depot two blocks below, or the basin two blocks below.
 */
public class PressingBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<PressingBehaviour> TYPE = new BehaviourType<>("pressing");
    /** Ticks of one pressing cycle. */
    public static final int CYCLE = 240;

    /** What a pressing machine does with what is under it; simulate only tells whether it can. */
    public interface PressingBehaviourSpecifics {
        boolean tryProcessInBasin(boolean simulate);

        boolean tryProcessOnBelt(TransportedItemStack input, List<ItemStack> outputList, boolean simulate);

        boolean tryProcessInWorld(ItemEntity itemEntity, boolean simulate);

        boolean canProcessInBulk();
    }

    /** Where the press works; the head travels further down for a belt or basin. */
    public enum Mode {
        WORLD(1), BELT(19 / 16f), BASIN(22 / 16f);

        public final float headOffset;

        Mode(float headOffset) {
            this.headOffset = headOffset;
        }
    }

    private final PressingBehaviourSpecifics specifics;
    public Mode mode = Mode.WORLD;
    public boolean running;
    public int runningTicks;
    public int prevRunningTicks;

    public <T extends SmartBlockEntity & PressingBehaviourSpecifics> PressingBehaviour(T be) {
        super(be);
        this.specifics = be;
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
        if (prevRunningTicks < CYCLE / 2 && runningTicks >= CYCLE / 2 && !getWorld().isClientSide()) applyPressing();
        if (runningTicks >= CYCLE) {
            running = false;
            runningTicks = 0;
            blockEntity.sendData();
        }
    }

    private void applyPressing() {
        switch (mode) {
            case WORLD -> {
                for (ItemEntity entity : getWorld().getEntitiesOfClass(ItemEntity.class, new AABB(getPos().below())))
                    if (entity.isAlive()) specifics.tryProcessInWorld(entity, false);
            }
            case BASIN -> specifics.tryProcessInBasin(false);
            case BELT -> {
                TransportedItemStackHandlerBehaviour handler = get(getWorld(), getPos().below(2), TransportedItemStackHandlerBehaviour.TYPE);
                if (handler != null) handler.handleCenteredProcessingOnAllItems(.5f, this::pressOnBelt);
            }
        }
    }

    /** The held stack becomes the results; what is not pressed (all but one item, unless in bulk) stays held. */
    private TransportedResult pressOnBelt(TransportedItemStack transported) {
        List<ItemStack> results = new ArrayList<>();
        if (!specifics.tryProcessOnBelt(transported, results, false)) return TransportedResult.doNothing();
        List<TransportedItemStack> outputs = new ArrayList<>();
        for (ItemStack result : results) {
            TransportedItemStack output = transported.getSimilar();
            output.stack = result;
            outputs.add(output);
        }
        TransportedItemStack left = transported.copy();
        left.stack.shrink(specifics.canProcessInBulk() ? left.stack.getCount() : 1);
        return TransportedResult.convertToAndLeaveHeld(outputs, left.stack.isEmpty() ? null : left);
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
