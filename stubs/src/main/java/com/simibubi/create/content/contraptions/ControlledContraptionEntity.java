// Stand-in for Create's ControlledContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.AllEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A contraption moved by a block (piston, bearing, pulley) at controllerPos, which drives it each tick: along a line,
 * or turning about an axis through its anchor's centre. It puts its blocks back when the controller is gone.
 */
public class ControlledContraptionEntity extends AbstractContraptionEntity {
    private BlockPos controllerPos;
    private Direction.Axis rotationAxis = Direction.Axis.Y;
    /** How far it has turned, and how far its controller turns it a tick, in degrees. */
    private float angle, angularSpeed;

    public ControlledContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Takes the assembled contraption's blocks out of the world onto a new entity at its anchor, driven from controllerPos. */
    public static ControlledContraptionEntity create(Level world, BlockPos controllerPos, Contraption contraption) {
        ControlledContraptionEntity entity = AllEntityTypes.CONTROLLED_CONTRAPTION.create(world);
        entity.controllerPos = controllerPos;
        entity.setContraption(contraption);
        entity.setPos(Vec3.atCenterOf(contraption.anchor));
        contraption.removeBlocksFromWorld(world, BlockPos.ZERO);
        world.addFreshEntity(entity);
        return entity;
    }

    public BlockPos getControllerPos() {
        return controllerPos;
    }

    public void setControllerPos(BlockPos controllerPos) {
        this.controllerPos = controllerPos;
    }

    public void setRotationAxis(Direction.Axis rotationAxis) {
        this.rotationAxis = rotationAxis;
    }

    /**
     * The controller's drive this tick: the motion and the turn (in degrees) its machine gives. Its motion is that drive
     * even while an actor stalls it, but then it does not move; true when it moved.
     */
    public boolean move(Vec3 motion, float degrees) {
        setDeltaMovement(motion);
        angularSpeed = degrees;
        if (contraption.stalled) return false;
        setPos(position().add(motion));
        angle += degrees;
        return true;
    }

    @Override
    public void tick() {
        if (!level().isClientSide() && level().getBlockEntity(controllerPos) == null) disassemble();
        if (!isRemoved()) super.tick();
    }

    @Override
    protected Vec3 rotate(Vec3 local) {
        return rotate(local, angle);
    }

    private Vec3 rotate(Vec3 v, float degrees) {
        double cos = Math.cos(Math.toRadians(degrees)), sin = Math.sin(Math.toRadians(degrees));
        return switch (rotationAxis) {
            case X -> new Vec3(v.x, v.y * cos - v.z * sin, v.y * sin + v.z * cos);
            case Y -> new Vec3(v.x * cos + v.z * sin, v.y, v.z * cos - v.x * sin);
            case Z -> new Vec3(v.x * cos - v.y * sin, v.x * sin + v.y * cos, v.z);
        };
    }

    @Override
    public Vec3 getContactPointMotion(Vec3 globalContactPoint) {
        Vec3 arm = globalContactPoint.subtract(position());
        return super.getContactPointMotion(globalContactPoint).add(rotate(arm, angularSpeed).subtract(arm));
    }

    @Override
    protected void syncTo(AbstractContraptionEntity copy) {
        super.syncTo(copy);
        ControlledContraptionEntity controlled = (ControlledContraptionEntity) copy;
        controlled.controllerPos = controllerPos;
        controlled.rotationAxis = rotationAxis;
        controlled.angle = angle;
        controlled.angularSpeed = angularSpeed;
    }

    /** Turned to the nearest quarter turn before its blocks go back. */
    @Override
    public void disassemble() {
        angle = Math.round(angle / 90) * 90f;
        super.disassemble();
    }
}
