// Stand-in for Create's RecipeApplier (outside mod): a processing recipe applied to items in the world or held by a machine.
package com.simibubi.create.foundation.recipe;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class RecipeApplier {
    /** The entity's whole stack is processed: the first result takes its place and the others drop beside it. */
    public static void applyRecipeOn(ItemEntity entity, Recipe<?> recipe, boolean returnProcessingRemainder) {
        Level level = entity.level();
        List<ItemStack> stacks = applyRecipeOn(level, entity.getItem(), recipe, returnProcessingRemainder);
        if (stacks.isEmpty()) {
            entity.discard();
            return;
        }
        entity.setItem(stacks.get(0));
        for (ItemStack additional : stacks.subList(1, stacks.size())) {
            ItemEntity dropped = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), additional);
            dropped.setDeltaMovement(entity.getDeltaMovement());
            level.addFreshEntity(dropped);
        }
    }

    /**
     * What the stack becomes: for each of its items the recipe's rolled results (a processing recipe) or its result,
     * and the item's crafting remainder when asked; merged into full stacks.
     */
    public static List<ItemStack> applyRecipeOn(Level level, ItemStack stackIn, Recipe<?> recipe, boolean returnProcessingRemainder) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < stackIn.getCount(); i++) {
            List<ItemStack> results = new ArrayList<>(recipe instanceof ProcessingRecipe<?> processing ? processing.rollResults(level.random)
                    : List.of(recipe.getResultItem(level.registryAccess()).copy()));
            if (returnProcessingRemainder) results.add(stackIn.getCraftingRemainingItem());
            for (ItemStack result : results) merge(stacks, result);
        }
        return stacks;
    }

    private static void merge(List<ItemStack> stacks, ItemStack stack) {
        for (ItemStack existing : stacks) {
            if (stack.isEmpty()) return;
            if (!ItemStack.isSameItemSameTags(existing, stack)) continue;
            int moved = Math.min(existing.getMaxStackSize() - existing.getCount(), stack.getCount());
            existing.grow(moved);
            stack.shrink(moved);
        }
        if (!stack.isEmpty()) stacks.add(stack);
    }
}
