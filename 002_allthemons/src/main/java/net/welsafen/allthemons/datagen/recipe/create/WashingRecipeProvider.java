/*
 * Sets up a Create washing recipe generator under the allthemons namespace. Its constructor
 * declares no recipes of its own.
 */
package net.welsafen.allthemons.datagen.recipe.create;

import com.simibubi.create.api.data.recipe.WashingRecipeGen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public class WashingRecipeProvider extends WashingRecipeGen {

    public WashingRecipeProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pRegistries) {
        super(pOutput, pRegistries, "allthemons");
    }
}
