// Stand-in for Create's BasinOperatingBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.basin;

import java.util.Optional;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic machine working on the basin two blocks below it. */
public abstract class BasinOperatingBlockEntity extends KineticBlockEntity {
    public BasinOperatingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The basin recipe applyBasinRecipe works. */
    protected ProcessingRecipe<?> currentRecipe;

    protected Optional<BasinBlockEntity> getBasin() {
        return getLevel() != null && getLevel().getBlockEntity(getBlockPos().below(2)) instanceof BasinBlockEntity basin
                ? Optional.of(basin) : Optional.empty();
    }

    /** The first recipe of the type that the basin's contents make, or null. */
    protected ProcessingRecipe<?> findBasinRecipe(AllRecipeTypes type) {
        BasinBlockEntity basin = getBasin().orElse(null);
        if (basin == null) return null;
        for (ProcessingRecipe<?> recipe : type.recipes(getLevel())) if (basin.apply(recipe, true)) return recipe;
        return null;
    }

    /** Runs the current basin recipe on the basin below. */
    protected void applyBasinRecipe() {
        if (currentRecipe != null) getBasin().ifPresent(basin -> basin.apply(currentRecipe, false));
    }
}
