/*
 * Declares Create cutting recipes for data generation. A star item is cut into five chunks. Each
 * of three metal apricorns is cut into two halves, and each half into one bits item. Seven
 * coloured half apricorns from another mod are also cut into bits. All recipes are declared in the
 * constructor after super sets the namespace, and items are looked up by id in the item registry
 * inside each builder lambda.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.CuttingRecipeGen;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class CuttingRecipeProvider extends CuttingRecipeGen {

    public CuttingRecipeProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pRegistries) {
        // Recipes created below with a plain string name take the allthemons namespace given here.
        super(pOutput, pRegistries, "allthemons");

        // Cutting pikastar into pikastar chunks
        create("pika_star_shard",
            processingBuilder -> processingBuilder
                .require(AllTheMonsRegistrator.PIKASTAR.get())
                .output(AllTheMonsRegistrator.PIKASTAR_CHUNK.get(), 5)
            );

        // Cutting apricorns into half apricorns and half apricorns into apricorn bits
        for (String type : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            // Example: with type "vibranium", the recipe half_vibranium_apricorn takes
            // allthemons:vibranium_apricorn and yields two allthemons:half_vibranium_apricorn.
            create("half_" + type + "_apricorn",
                processingBuilder -> processingBuilder
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", type + "_apricorn")))
                    .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + type + "_apricorn")), 2)
                );

            // This second stage consumes the half made by the recipe above. One whole apricorn
            // therefore ends as two bits after both cuts: one to two halves, and each half to one
            // bits item.
            create(type + "_apricorn_bits",
                processingBuilder -> processingBuilder
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "half_" + type + "_apricorn")))
                    .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", type + "_apricorn_bits")), 1)
                );
        }

        // Apricorn bits for the Create Mon Balls Overhaul colours, saved under that mod's namespace
        for (String type : new String[]{"red", "yellow", "green", "blue", "pink", "black", "white"}) {
            // This uses the ResourceLocation overload instead of a plain name. Example: "red"
            // gives the id createmonballsoverhaul:red_apricorn_bits, which takes
            // createmonballsoverhaul:half_red_apricorn and gives one bits item.
            create(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", type + "_apricorn_bits"),
                processingBuilder -> processingBuilder
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "half_" + type + "_apricorn")))
                    .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", type + "_apricorn_bits")), 1)
                );
        }
    }
}
