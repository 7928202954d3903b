// Stand-in for Create's CrushingWheelControllerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.recipe.RecipeApplier;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the items being crushed between two wheels. */
public class CrushingWheelControllerBlockEntity extends SmartBlockEntity {
    private static final String BYPASS = "BypassCrushingWheel";

    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ProcessingInventory inventory = new ProcessingInventory();
    public float crushingspeed;

    /** The crushing recipe for the input. */
    public Optional<ProcessingRecipe<?>> findRecipe() {
        // Only crushing recipes are looked up here; Create falls back to milling when none
        // matches.
        return AllRecipeTypes.CRUSHING.find(getLevel(), inventory.getStackInSlot(0));
    }

    /** Crushes the input with the found recipe: it is replaced by the results of each of its items. */
    protected void applyRecipe() {
        Optional<ProcessingRecipe<?>> recipe = findRecipe();
        if (recipe.isEmpty()) return;
        List<ItemStack> results = RecipeApplier.applyRecipeOn(getLevel(), inventory.getStackInSlot(0), recipe.get(), false);
        inventory.setStackInSlot(0, ItemStack.EMPTY);
        for (ItemStack result : results)
            for (int slot = 1; slot < inventory.getSlots() && !result.isEmpty(); slot++) result = inventory.insertItem(slot, result, false);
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
            // The generic damage source is used here, where Create uses its own crushing damage
            // source.
            for (Entity entity : getLevel().getEntitiesOfClass(LivingEntity.class, new AABB(getBlockPos())))
                entity.hurt(getLevel().damageSources().generic(), Math.abs(crushingspeed));
        }
        if (getLevel() != null && !getLevel().isClientSide()) moveItems();
    }

    /**
     * Crushed (or uncrushable) contents fall out below, marked (by the position in its 1.20.1 form) so they are not
     * taken in again; an empty controller takes in an item entity lying in or on it, to be crushed over its recipe's
     * duration (100 when it gives none).
     */
    private void moveItems() {
        if (inventory.appliedRecipe) {
            Vec3 below = Vec3.atCenterOf(getBlockPos()).add(0, -0.65, 0);
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (stack.isEmpty()) continue;
                ItemEntity dropped = new ItemEntity(getLevel(), below.x, below.y, below.z, stack);
                dropped.setDeltaMovement(new Vec3(0, -0.125, 0));
                dropped.getPersistentData().put(BYPASS, NbtUtils.m_129224_(getBlockPos()));
                getLevel().addFreshEntity(dropped);
                inventory.setStackInSlot(slot, ItemStack.EMPTY);
            }
            inventory.appliedRecipe = false;
            notifyUpdate();
            return;
        }
        if (!inventory.getStackInSlot(0).isEmpty()) return;
        for (ItemEntity entity : getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(getBlockPos()).expandTowards(new Vec3(0, 0.5, 0)))) {
            if (!entity.isAlive() || NbtUtils.m_129224_(getBlockPos()).equals(entity.getPersistentData().get(BYPASS))) continue;
            inventory.setStackInSlot(0, entity.getItem().copy());
            entity.discard();
            Optional<ProcessingRecipe<?>> recipe = findRecipe();
            inventory.recipeDuration = recipe.map(r -> r.getProcessingDuration() > 0 ? r.getProcessingDuration() : 100).orElse(0);
            inventory.remainingTime = inventory.recipeDuration;
            inventory.appliedRecipe = recipe.isEmpty();
            notifyUpdate();
            return;
        }
    }
}
