// Stand-in for Create's AirCurrent (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The air a fan blows: how far it reaches and what processing each block along it gives. */
public class AirCurrent {
    public final IAirCurrentSource source;
    public Direction direction;
    public float maxDistance;
    /** Processing type of each block the air passes, by distance from the fan (index 0 = first block). */
    public final List<FanProcessingType> typeAt = new ArrayList<>();

    public AirCurrent(IAirCurrentSource source) {
        this.source = source;
    }

    /**
     * Works the current out again: it flows from the fan along its facing (against it when the speed is
     * negative) as far as the source reaches. It passes blocks that give a processing type and stops at
     * other blocks whose collision box fills the face it comes in by. Once a block gives a processing type,
     * the air carries it on from there.
     */
    public void rebuild() {
        typeAt.clear();
        Level level = source.getAirCurrentWorld();
        float speed = source.getSpeed();
        if (level == null || speed == 0) {
            maxDistance = 0;
            return;
        }
        Direction facing = source.getAirFlowDirection();
        direction = speed > 0 ? facing : facing.getOpposite();
        int limit = (int) source.getMaxDistance();
        FanProcessingType carried = null;
        int distance = 0;
        for (int i = 1; i <= limit; i++) {
            BlockPos pos = source.getAirCurrentPos().relative(direction, i);
            FanProcessingType here = FanProcessingType.getAt(level, pos);
            if (here != null) carried = here;
            if (here == null && blocksAir(level, pos)) break;
            typeAt.add(carried);
            distance = i;
        }
        maxDistance = distance;
    }

    private boolean blocksAir(Level level, BlockPos pos) {
        VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
        if (shape.isEmpty()) return false;
        AABB box = shape.bounds();
        boolean fullX = box.minX <= 0 && box.maxX >= 1, fullY = box.minY <= 0 && box.maxY >= 1, fullZ = box.minZ <= 0 && box.maxZ >= 1;
        boolean positive = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        return switch (direction.getAxis()) {
            case X -> fullY && fullZ && (positive ? box.minX <= 0 : box.maxX >= 1);
            case Y -> fullX && fullZ && (positive ? box.minY <= 0 : box.maxY >= 1);
            case Z -> fullX && fullY && (positive ? box.minZ <= 0 : box.maxZ >= 1);
        };
    }

    /** The box the air flows through. */
    public AABB getBounds() {
        BlockPos start = source.getAirCurrentPos().relative(direction);
        BlockPos end = source.getAirCurrentPos().relative(direction, (int) Math.max(1, maxDistance));
        return new AABB(start).minmax(new AABB(end));
    }

    /** Processes items and affects entities in the current; items are pushed along it. */
    public void tickAffectedEntities(Level level) {
        if (maxDistance <= 0 || direction == null) return;
        BlockPos origin = source.getAirCurrentPos();
        for (Entity entity : level.getEntities(null, getBounds(), e -> true)) {
            Vec3 offset = entity.position().subtract(Vec3.atCenterOf(origin));
            int index = (int) Math.floor(Math.abs(offset.x * direction.getStepX() + offset.y * direction.getStepY() + offset.z * direction.getStepZ()) - 0.5);
            FanProcessingType type = index >= 0 && index < typeAt.size() ? typeAt.get(index) : null;
                // The entity's speed along the flow moves a tenth of the way per tick toward the air's
            // speed: half a block per tick at 256 RPM, in proportion below.
            float airSpeed = Math.min(256, Math.abs(source.getSpeed())) / 512f;
            Vec3 motion = entity.getDeltaMovement();
            double along = motion.x * direction.getStepX() + motion.y * direction.getStepY() + motion.z * direction.getStepZ();
            double change = (airSpeed - along) * 0.1;
            entity.setDeltaMovement(motion.add(direction.getStepX() * change, direction.getStepY() * change, direction.getStepZ() * change));
            if (type == null || level.isClientSide()) continue;
            if (entity instanceof ItemEntity item) {
                if (FanProcessing.canProcess(item, type)) FanProcessing.applyProcessing(item, type);
            } else {
                type.affectEntity(entity, level);
            }
        }
    }

    /** Processes the stacks that belts and depots in the current hold, each by the processing of its block. */
    public void tickAffectedHandlers() {
        Level level = source.getAirCurrentWorld();
        if (level == null || level.isClientSide() || direction == null) return;
        for (int i = 0; i < typeAt.size(); i++) {
            FanProcessingType type = typeAt.get(i);
            BlockPos pos = source.getAirCurrentPos().relative(direction, i + 1);
            TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
            if (type != null && handler != null) handler.handleProcessingOnAllItems(transported -> FanProcessing.applyProcessing(transported, level, type));
        }
    }
}
