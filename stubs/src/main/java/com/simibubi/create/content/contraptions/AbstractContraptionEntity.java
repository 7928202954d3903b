// Stand-in for Create's AbstractContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An entity carrying a contraption. Its position is the centre of the contraption's anchor block as moved; each tick it
 * runs its actors where they now are and, on the server, pushes the entities its blocks run into and tells its copy on
 * the client where it is (the server spawns that copy there, as the game's entity tracking does).
 */
public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;
    private AbstractContraptionEntity clientCopy;

    public AbstractContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Contraption getContraption() {
        return contraption;
    }

    public void setContraption(Contraption contraption) {
        this.contraption = contraption;
        if (contraption != null) contraption.entity = this;
    }

    /** Motion of the contraption at a world point: its own motion, plus its turn there when it turns. */
    public Vec3 getContactPointMotion(Vec3 globalContactPoint) {
        // This stub ignores turning, unlike Create, which adds the motion of the turn at that
        // point.
        return getDeltaMovement();
    }

    /** A vector local to the anchor's centre turned as the contraption is turned; unturned here. */
    protected Vec3 rotate(Vec3 local) {
        return local;
    }

    /** Where a point local to the anchor's centre is in the world now. */
    public Vec3 toGlobalVector(Vec3 local) {
        return position().add(rotate(local));
    }

    /** Each moved block's box where it is now. */
    List<AABB> blockBoxes() {
        return contraption.blocks.keySet().stream().map(local -> AABB.ofSize(toGlobalVector(Vec3.atLowerCornerOf(local)), 1, 1, 1)).toList();
    }

    @Override
    public AABB getBoundingBox() {
        if (contraption == null || contraption.blocks.isEmpty()) return super.getBoundingBox();
        return blockBoxes().stream().reduce(AABB::minmax).orElseThrow();
    }

    @Override
    public void tick() {
        super.tick();
        if (contraption == null) return;
        tickActors();
        if (level().isClientSide()) return;
        ContraptionCollider.collideEntities(this);
        sendToClient();
    }

    /**
     * Each actor takes its new place and the contraption's motion there; an active one visits the block it moved into
     * and ticks. The contraption is stalled while an actor asks it to be.
     */
    private void tickActors() {
        boolean stalled = false;
        for (Map.Entry<BlockState, MovementContext> actor : contraption.actors.values()) {
            MovementContext context = actor.getValue();
            Vec3 previous = context.position;
            context.position = toGlobalVector(Vec3.atLowerCornerOf(context.localPos));
            context.motion = getContactPointMotion(context.position);
            MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(context.state.getBlock());
            if (behaviour == null || !behaviour.isActive(context)) continue;
            BlockPos reached = BlockPos.containing(context.position);
            if (previous != null && !reached.equals(BlockPos.containing(previous))) behaviour.visitNewPosition(context, reached);
            behaviour.tick(context);
            stalled |= context.stall;
        }
        contraption.stalled = stalled;
    }

    /** Spawns the copy on the local client's level of this dimension, then sends it where it is (same process). */
    private void sendToClient() {
        // This stub reaches the local client directly; in Create, the game's entity tracking
        // spawns the entity and sends its moves.
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null || !client.level.dimension().equals(level().dimension())) return;
        if (clientCopy == null) {
            clientCopy = (AbstractContraptionEntity) getType().create(client.level);
            clientCopy.setContraption(contraption.copyForClient(client.level));
            client.level.addFreshEntity(clientCopy);
        }
        syncTo(clientCopy);
    }

    /** What the client's copy is told each tick. */
    protected void syncTo(AbstractContraptionEntity copy) {
        copy.setPos(position());
        copy.setDeltaMovement(getDeltaMovement());
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        if (clientCopy != null) clientCopy.remove(reason);
    }

    /**
     * Puts its blocks back where they are now, moved to whole blocks, with their saved data, and leaves; a block whose
     * place is taken drops instead.
     */
    public void disassemble() {
        if (isRemoved()) return;
        Vec3 at = position();
        setPos(Math.round(at.x - .5) + .5, Math.round(at.y - .5) + .5, Math.round(at.z - .5) + .5);
        Level world = level();
        contraption.blocks.forEach((local, state) -> {
            BlockPos pos = BlockPos.containing(toGlobalVector(Vec3.atLowerCornerOf(local)));
            if (!world.getBlockState(pos).canBeReplaced()) {
                Block.dropResources(state, world, pos, null, null, ItemStack.EMPTY);
                return;
            }
            world.setBlock(pos, state, Block.UPDATE_ALL);
            CompoundTag data = contraption.blockEntityData.get(local);
            BlockEntity blockEntity = world.getBlockEntity(pos);
            if (data != null && blockEntity != null) blockEntity.loadWithComponents(data, world.registryAccess());
        });
        discard();
    }
}
