// Stand-in for Minecraft's Recipe (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A recipe in both shapes: the 1.21.1 readable methods (which the host calls) route to the
 * 1.20.1 internal names that 1.20.1 recipes override; those hold the base answers.
 */
public interface Recipe<C> {
    /**
     * Abstract in Minecraft, as is every method here but isSpecial; in this stub one that is not
     * overridden gives false, empty, true or null, or throws.
     */
    default boolean matches(C input, Level level) {
        return m_5818_(input, level);
    }

    default boolean m_5818_(C input, Level level) {
        return false;
    }

    default ItemStack assemble(C input, HolderLookup.Provider registries) {
        return m_5874_(input, registries instanceof RegistryAccess access ? access : null);
    }

    default ItemStack m_5874_(C input, RegistryAccess registries) {
        return ItemStack.EMPTY;
    }

    default boolean canCraftInDimensions(int width, int height) {
        return m_8004_(width, height);
    }

    default boolean m_8004_(int width, int height) {
        return true;
    }

    default ItemStack getResultItem(HolderLookup.Provider registries) {
        return m_8043_(registries instanceof RegistryAccess access ? access : null);
    }

    default ItemStack m_8043_(RegistryAccess registries) {
        return ItemStack.EMPTY;
    }

    /** 1.20.1: the recipe's own id; 1.21.1 recipes keep it in their RecipeHolder and give null. */
    default ResourceLocation getId() {
        return m_6423_();
    }

    default ResourceLocation m_6423_() {
        return null;
    }

    default RecipeSerializer<?> getSerializer() {
        return m_7707_();
    }

    default RecipeSerializer<?> m_7707_() {
        throw new UnsupportedOperationException(getClass().getName() + " does not name its serializer");
    }

    default RecipeType<?> getType() {
        return m_6671_();
    }

    default RecipeType<?> m_6671_() {
        throw new UnsupportedOperationException(getClass().getName() + " does not name its type");
    }

    default boolean isSpecial() {
        return false;
    }
}
