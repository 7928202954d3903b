// Stand-in for Minecraft's RecipeHolder (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A loaded recipe with its id. */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    /**
     * Equality here covers id and value; Minecraft's RecipeHolder compares by id only.
     */
    @Override
    public String toString() {
        return id.toString();
    }
}
