/*
 * Registers the mod's two processing recipe categories with JEI, gated by a master JEI config
 * switch and a per-machine switch. Each enabled kind gets an AKProcessingRecipeCategory, its
 * recipes from the loaded client level, and catalysts made of Create blocks, a vanilla item and
 * that machine's gem. JEI calls registerCategories, registerRecipes and registerRecipeCatalysts
 * separately, so each method re-checks the same flags to keep the three steps in agreement.
 */
package com.jalvedex.apokinetics.compat.jei;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.compat.jei.DoubleItemIcon;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

@JeiPlugin
public class ApokineticsJeiPlugin implements IModPlugin {
    /**
     * These recipe types link each category with its recipes and catalysts; they are public so the
     * categories can be addressed from elsewhere.
     */
    public static final RecipeType<AKProcessingRecipe> FROSTWORK = new RecipeType<>(Apokinetics.loc("frostwork"), AKProcessingRecipe.class);
    public static final RecipeType<AKProcessingRecipe> MOMENTUM = new RecipeType<>(Apokinetics.loc("momentum"), AKProcessingRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return Apokinetics.loc("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // With JEI integration off, no categories are registered; the other two methods return
        // early in the same way.
        if (!AKConfig.ENABLE_JEI.get()) {
            return;
        }

        if (AKConfig.ENABLE_FROSTWORK.get()) {
            registration.addRecipeCategories(new IRecipeCategory[]{new AKProcessingRecipeCategory(
                    FROSTWORK,
                    Component.m_237115_("jei.apokinetics.frostwork"),
                    registration.getJeiHelpers().getGuiHelper(),
                    new DoubleItemIcon(() -> AllItems.PROPELLER.asStack(), () -> new ItemStack(Items.f_151055_)),
                    AKProcessingRecipeCategory.Kind.FROSTWORK)});
        }
        if (AKConfig.ENABLE_MOMENTUM.get()) {
            registration.addRecipeCategories(new IRecipeCategory[]{new AKProcessingRecipeCategory(
                    MOMENTUM,
                    Component.m_237115_("jei.apokinetics.momentum"),
                    registration.getJeiHelpers().getGuiHelper(),
                    AllBlocks.BELT.asStack(),
                    AKProcessingRecipeCategory.Kind.MOMENTUM)});
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client level, so when no level is loaded nothing is registered,
        // including the wrench info page.
        if (!AKConfig.ENABLE_JEI.get() || Minecraft.m_91087_().f_91073_ == null) {
            return;
        }

        if (AKConfig.ENABLE_FROSTWORK.get()) {
            List<AKProcessingRecipe> frostwork = Minecraft.m_91087_().f_91073_.m_7465_()
                    .m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get());
            registration.addRecipes(FROSTWORK, frostwork);
        }

        if (AKConfig.ENABLE_MOMENTUM.get()) {
            List<AKProcessingRecipe> momentum = Minecraft.m_91087_().f_91073_.m_7465_()
                    .m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get());
            registration.addRecipes(MOMENTUM, momentum);
        }

        // The wrench info page is added whenever JEI is enabled and a level exists, even if both
        // machines are turned off.
        registration.addIngredientInfo(
                AKRegistries.APOKINETIC_WRENCH.get().m_7968_(),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.apokinetics.socketing_info")
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        if (!AKConfig.ENABLE_JEI.get()) {
            return;
        }

        if (AKConfig.ENABLE_FROSTWORK.get()) {
            registration.addRecipeCatalyst(AllBlocks.ENCASED_FAN.asStack(), FROSTWORK);
            // Frostwork catalysts are the encased fan, this vanilla item and the frostwork gem.
            registration.addRecipeCatalyst(new ItemStack(Items.f_41981_), FROSTWORK);
            registerGemCatalyst(registration, MachineGem.FROSTWORK, FROSTWORK);
        }
        if (AKConfig.ENABLE_MOMENTUM.get()) {
            registration.addRecipeCatalyst(AllBlocks.BELT.asStack(), MOMENTUM);
            registration.addRecipeCatalyst(AllBlocks.SPEEDOMETER.asStack(), MOMENTUM);
            registerGemCatalyst(registration, MachineGem.MOMENTUM, MOMENTUM);
        }
    }

    private static void registerGemCatalyst(IRecipeCatalystRegistration registration, MachineGem gem, RecipeType<?> recipeType) {
        // The catalyst shown is the gem at level 1.
        ItemStack stack = AKProcessingRecipeCategory.gemStack(gem);
        // If the gem stack is not a valid JEI ingredient, a warning is logged and only this
        // catalyst is skipped; the machine's other catalysts stay registered.
        if (!registration.getIngredientManager()
                .getIngredientHelper(VanillaTypes.ITEM_STACK)
                .isValidIngredient(stack)) {
            Apokinetics.LOGGER.warn("Skipping invalid JEI catalyst for the {} machine gem; its Apotheosis gem definition is unavailable.", gem.id());
            return;
        }

        registration.addRecipeCatalyst(stack, recipeType);
    }
}
