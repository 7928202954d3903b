/*
 * Declares two Create filling recipes that fill a great ball lid and an ancient great ball lid
 * with soul lava to make the matching soul lava lids. Each recipe takes one lid plus 1000 units of
 * the allthemodium soul_lava fluid, looked up in the fluid registry, and gives one allthemons lid.
 * Both are declared in the constructor after super sets the allthemons namespace.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.FillingRecipeGen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class FillingRecipeProvider extends FillingRecipeGen {

    public FillingRecipeProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pRegistries) {

        super(pOutput, pRegistries, "allthemons");

        // The 1000 is in millibuckets, so each lid costs one full bucket of soul lava.
        create("soul_lava_ball_lid",
            processingBuilder -> processingBuilder
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "great_ball_lid")))
                .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "soul_lava")), 1000))
                .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "soul_lava_ball_lid")))
            );

        // This differs from the recipe above only in its input and output lids. The fluid and its
        // 1000 amount are the same.
        create("ancient_soul_lava_ball_lid",
            processingBuilder -> processingBuilder
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "ancient_great_ball_lid")))
                .require(SizedFluidIngredient.of(BuiltInRegistries.FLUID.get(ResourceLocation.fromNamespaceAndPath("allthemodium", "soul_lava")), 1000))
                .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_soul_lava_ball_lid")))
            );
    }
}
