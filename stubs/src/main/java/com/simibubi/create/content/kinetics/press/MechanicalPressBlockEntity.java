// Stand-in for Create's MechanicalPressBlockEntity (outside mod): only what this project calls, and the press's work.
package com.simibubi.create.content.kinetics.press;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.recipe.RecipeApplier;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * A mechanical press. While turning it starts a pressing cycle when there is something to press: the basin two blocks
 * below (by compacting recipes), an item entity in the block below, or a stack a belt or depot two blocks below brings
 * under it (by pressing recipes), which it holds until the cycle is over.
 */
public class MechanicalPressBlockEntity extends BasinOperatingBlockEntity implements PressingBehaviour.PressingBehaviourSpecifics {
    public MechanicalPressBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public PressingBehaviour pressingBehaviour;

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        pressingBehaviour = new PressingBehaviour(this);
        behaviours.add(pressingBehaviour);
        behaviours.add(new BeltProcessingBehaviour(this).whenItemEnters(this::onItemReceived)
                .whileItemHeld((stack, inventory) -> pressingBehaviour.running ? ProcessingResult.HOLD : onItemReceived(stack, inventory)));
    }

    /** A stack that can be pressed is held and a cycle starts; what is left of it after a cycle is pressed in turn. */
    private ProcessingResult onItemReceived(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
        if (getSpeed() == 0 || pressingBehaviour.running || !tryProcessOnBelt(stack, null, true)) return ProcessingResult.PASS;
        pressingBehaviour.start(PressingBehaviour.Mode.BELT);
        return ProcessingResult.HOLD;
    }

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0 || pressingBehaviour.running) return;
        if (getBasin().isPresent()) {
            if (tryProcessInBasin(true)) pressingBehaviour.start(PressingBehaviour.Mode.BASIN);
            return;
        }
        for (ItemEntity entity : getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(getBlockPos().below()))) {
            if (entity.isAlive() && tryProcessInWorld(entity, true)) {
                pressingBehaviour.start(PressingBehaviour.Mode.WORLD);
                return;
            }
        }
    }

    public PressingBehaviour getPressingBehaviour() {
        return pressingBehaviour;
    }

    /** Whether a whole stack is pressed at once (otherwise one item per press). */
    @Override
    public boolean canProcessInBulk() {
        // Always false here; Create reads this from its bulk pressing server setting.
        return false;
    }

    @Override
    public boolean tryProcessInBasin(boolean simulate) {
        ProcessingRecipe<?> recipe = findBasinRecipe(AllRecipeTypes.COMPACTING);
        if (recipe == null) return false;
        if (simulate) return true;
        currentRecipe = recipe;
        applyBasinRecipe();
        return true;
    }

    /** Presses the entity's stack (or one item of it, the results dropping beside it). */
    @Override
    public boolean tryProcessInWorld(ItemEntity itemEntity, boolean simulate) {
        ItemStack item = itemEntity.getItem();
        Optional<ProcessingRecipe<?>> recipe = AllRecipeTypes.PRESSING.find(getLevel(), item);
        if (recipe.isEmpty()) return false;
        if (simulate) return true;
        if (canProcessInBulk() || item.getCount() == 1) {
            RecipeApplier.applyRecipeOn(itemEntity, recipe.get(), true);
            return true;
        }
        for (ItemStack result : RecipeApplier.applyRecipeOn(getLevel(), item.copyWithCount(1), recipe.get(), true)) {
            ItemEntity created = new ItemEntity(getLevel(), itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(), result);
            created.setDefaultPickUpDelay();
            getLevel().addFreshEntity(created);
        }
        item.shrink(1);
        return true;
    }

    /** Adds what the held stack (or one item of it) becomes to the outputs. */
    @Override
    public boolean tryProcessOnBelt(TransportedItemStack input, List<ItemStack> outputList, boolean simulate) {
        Optional<ProcessingRecipe<?>> recipe = AllRecipeTypes.PRESSING.find(getLevel(), input.stack);
        if (recipe.isEmpty()) return false;
        if (simulate) return true;
        ItemStack pressed = canProcessInBulk() ? input.stack : input.stack.copyWithCount(1);
        outputList.addAll(RecipeApplier.applyRecipeOn(getLevel(), pressed, recipe.get(), true));
        return true;
    }
}
