// Stand-in for Create's DeployerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

import java.util.List;
import net.minecraft.network.chat.Component;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A deployer: extends its hand to use the held item on the block in front. */
public class DeployerBlockEntity extends KineticBlockEntity {
    public DeployerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Whether the hand is extended (punching/using) or resting. */
    public enum State { WAITING, EXPANDING, RETRACTING, DUMPING }

    protected State state = State.WAITING;
    protected ItemStack heldItem = ItemStack.EMPTY;

    /** How far the hand is out, 0 (in) to 1 (out), between ticks. */
    public float getHandOffset(float partialTicks) {
        // Jumps between 0 and 1 and ignores partialTicks, unlike Create, which moves the hand
        // smoothly.
        return state == State.WAITING || state == State.RETRACTING ? 0 : 1;
    }

    /** The hand model for its pose: punching while extending, open otherwise. */
    public PartialModel getHandPose() {
        return PartialModel.of(new ResourceLocation("create", state == State.EXPANDING ? "block/deployer/hand_punching" : "block/deployer/hand_pointing"));
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        return super.addToGoggleTooltip(tooltip, isPlayerSneaking);
    }
}
