/*
 * Declares Create pressing recipes that turn each metal's stamped plate lid, made by the deploying
 * recipes, into a ball base at one to one. There is one recipe per metal, with both items in the
 * allthemons namespace.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.PressingRecipeGen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class PressingRecipeProvider extends PressingRecipeGen {

    public PressingRecipeProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pRegistries) {
        super(pOutput, pRegistries, "allthemons");

        // Pressing stamped plate lids into ball bases
        for (String type : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            // Example: "allthemodium" presses allthemons:allthemodium_stamped_plate_lid into
            // allthemons:allthemodium_ball_base. The output has no count, so it yields one.
            create(type + "_ball_base", // Output ball bases
            processingBuilder -> processingBuilder
                .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", type + "_stamped_plate_lid")))
                .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", type + "_ball_base")))
            );
        }
    }
}
