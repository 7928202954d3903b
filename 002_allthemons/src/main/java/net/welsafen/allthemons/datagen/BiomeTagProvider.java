/*
 * Data generator that writes biome tags for the allthemons namespace, deciding which biomes count
 * for each apricorn-variant tag. The framework calls addTags with a registry lookup, and each
 * chained tag builder collects the entries written to the generated tag files.
 */
package net.welsafen.allthemons.datagen;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.BiomeTagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.NotNull;

public class BiomeTagProvider extends BiomeTagsProvider {
    public BiomeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> future, ExistingFileHelper helper)
    {
        super(output, future, "allthemons", helper);
    }

    @Override
    protected void addTags(@NotNull HolderLookup.Provider provider) {
        // addOptional lets the tag load even when the allthemodium biome is absent, while the
        // mod's own ancient forest is a required entry.
        this.tag(AllTheMonsRegistrator.HAS_ATM_APRICORN).addOptional(ResourceLocation.parse("allthemodium:crimson_forest"))
                .add(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_apricorn_forest")));
        this.tag(AllTheMonsRegistrator.HAS_VIB_APRICORN).addOptional(ResourceLocation.parse("allthemodium:warped_forest"))
                .add(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_apricorn_forest")));
        // Rainbow apricorns get only the ancient forest, with no optional biome.
        this.tag(AllTheMonsRegistrator.HAS_RAINBOW_APRICORN)
                .add(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_apricorn_forest")));
    }


    @Override
    public @NotNull String getName() {
        return "All The Mons Biome Tags Provider";
    }
}
