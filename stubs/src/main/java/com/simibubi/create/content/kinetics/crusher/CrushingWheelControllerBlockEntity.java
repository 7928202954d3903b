// Stand-in for Create's CrushingWheelControllerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the items being crushed between two wheels. */
public class CrushingWheelControllerBlockEntity extends SmartBlockEntity {
    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ProcessingInventory inventory = new ProcessingInventory();
    public float crushingspeed;

    /** The crushing recipe for the input; Create's crushing recipes are not loaded here, so none. */
    public Optional<ProcessingRecipe<?>> findRecipe() {
        return Optional.empty();
    }

    /** Crushes the input with the found recipe. */
    protected void applyRecipe() {
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.put("Inventory", inventory.serializeNBT());
        compound.putFloat("Speed", crushingspeed);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        inventory.deserializeNBT(compound.getCompound("Inventory"));
        crushingspeed = compound.getFloat("Speed");
        super.read(compound, clientPacket);
    }

    @Override
    public void tick() {
        super.tick();
        if (inventory.remainingTime > 0 && crushingspeed != 0) {
            inventory.remainingTime = Math.max(0, inventory.remainingTime - (int) Math.max(1, Math.abs(crushingspeed)));
            if (inventory.remainingTime == 0 && !inventory.appliedRecipe) {
                applyRecipe();
                inventory.appliedRecipe = true;
            }
        }
        // Living entities between the turning wheels are crushed, harder the faster the wheels turn.
        if (getLevel() != null && !getLevel().isClientSide() && crushingspeed != 0) {
            for (Entity entity : getLevel().getEntitiesOfClass(LivingEntity.class, new AABB(getBlockPos())))
                entity.hurt(getLevel().damageSources().generic(), Math.abs(crushingspeed));
        }
    }
}
