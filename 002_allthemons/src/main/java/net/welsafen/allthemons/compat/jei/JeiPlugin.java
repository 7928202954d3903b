package net.welsafen.allthemons.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.common.recipe.FossilRecipe;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The mod's JEI plugin: the fossil revival category and its recipes. The annotation is written in
 * full because this class has the annotation's name.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {
    /**
     * The recipe type the category and the registered fossil recipes share; both must use this
     * same value.
     */
    public static final RecipeType<RecipeHolder<FossilRecipe>> FOSSIL =
            RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath(AllTheMons.MODID, "fossil"));

    /**
     * JEI tells plugins apart by this id, so it has to stay fixed and unique to the mod.
     */
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath(AllTheMons.MODID, "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // The category has to be registered before recipes of its type can be added in
        // registerRecipes.
        registration.addRecipeCategories(new FossilRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client world's recipe manager; with no world loaded there are none.
        if (Minecraft.getInstance().level == null) {
            return;
        }
        // Every recipe of the fossil type is shown, as recipe holders to match FOSSIL.
        registration.addRecipes(FOSSIL, Minecraft.getInstance().level.getRecipeManager()
                .getAllRecipesFor(AllTheMonsRegistrator.FOSSIL_TYPE.get()));
    }
}
