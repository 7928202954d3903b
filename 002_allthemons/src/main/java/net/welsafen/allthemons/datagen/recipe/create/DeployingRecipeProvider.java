/*
 * Declares Create deploying recipes that stamp each of three metal plates with a rubber stamp lid
 * to make a stamped plate lid, one recipe per metal. The plate comes from the allthemodium
 * namespace, the stamp from createmonballsoverhaul and the result from allthemons.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.DeployingRecipeGen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class DeployingRecipeProvider extends DeployingRecipeGen {

    public DeployingRecipeProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pRegistries) {
        super(pOutput, pRegistries, "allthemons");
        // Stamping metal plates with the rubber stamp lid, which is not consumed
        for (String type : new String[]{"allthemodium", "vibranium", "unobtainium"}) {
            // The first require is the item being worked on, and the second is the item the
            // deployer holds, which toolNotConsumed keeps. Example: "unobtainium" turns
            // allthemodium:unobtainium_plate into one allthemons:unobtainium_stamped_plate_lid.
            create(type + "_stamped_plate_lid", // Output stamped plate lids
                processingBuilder -> processingBuilder
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemodium", type + "_plate")))
                    .require(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "rubber_stamp_lid")))
                    .toolNotConsumed()
                    .output(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", type + "_stamped_plate_lid")))
            );
        }
    }
}
