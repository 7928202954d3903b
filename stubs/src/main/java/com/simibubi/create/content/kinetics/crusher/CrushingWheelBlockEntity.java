// Stand-in for Create's CrushingWheelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A crushing wheel. */
public class CrushingWheelBlockEntity extends KineticBlockEntity {
    public CrushingWheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // Create listens for crushed mobs' drops on Forge's bus (here from the first use of the class).
    static {
        MinecraftForge.EVENT_BUS.register(CrushingWheelBlockEntity.class);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        fixControllers();
    }

    /**
     * Re-checks the controller blocks between this wheel and its partner: a controller with a wheel on
     * its other side (across the wheel's axis) crushes at |speed| / 50. Where two wheels side by side have
     * air between them, a controller letting items fall through is placed there.
     */
    public void fixControllers() {
        if (getLevel() == null) return;
        for (Direction direction : Direction.values()) {
            if (direction.getAxis() == getBlockState().getValue(CrushingWheelBlock.AXIS)) continue;
            BlockPos between = getBlockPos().relative(direction);
            if (!getLevel().isClientSide() && direction.getAxis().isHorizontal() && getLevel().getBlockState(between).isAir()
                    && getLevel().getBlockEntity(getBlockPos().relative(direction, 2)) instanceof CrushingWheelBlockEntity)
                getLevel().setBlockAndUpdate(between, AllBlocks.CRUSHING_WHEEL_CONTROLLER.getDefaultState()
                        .setValue(CrushingWheelControllerBlock.FACING, Direction.DOWN));
            BlockEntity controller = getLevel().getBlockEntity(between);
            if (controller instanceof CrushingWheelControllerBlockEntity crusher
                    && getLevel().getBlockEntity(getBlockPos().relative(direction, 2)) instanceof CrushingWheelBlockEntity)
                crusher.crushingspeed = Math.abs(getTheoreticalSpeed()) / 50F;
        }
    }

    /** Drops of a mob that died between the wheels stay where it died, so the wheels take them in. */
    @SubscribeEvent
    public static void handleCrushedMobDrops(LivingDropsEvent event) {
        // This stub finds crushed mobs by their position in a controller block; Create checks for
        // crush damage instead.
        LivingEntity entity = event.getEntity();
        if (!(entity.level().getBlockEntity(entity.blockPosition()) instanceof CrushingWheelControllerBlockEntity)) return;
        for (ItemEntity drop : event.getDrops()) drop.setDeltaMovement(Vec3.ZERO);
    }
}
