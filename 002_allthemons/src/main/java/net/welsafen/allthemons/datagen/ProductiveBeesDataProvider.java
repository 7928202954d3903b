/*
 * Supplies a single bee definition to the ProductiveBees BeeProvider, which writes it out as a bee
 * config file when data generation runs.
 */
package net.welsafen.allthemons.datagen;

import cy.jdkdigital.productivebees.datagen.BeeProvider;

import java.util.List;

import net.minecraft.data.PackOutput;

/**
 * Generates ProductiveBees bee configs for bees that are only obtainable
 * as spawn eggs.
 */
public class ProductiveBeesDataProvider extends BeeProvider {

    public ProductiveBeesDataProvider(PackOutput output) {
        super(output);
    }

    @Override
    protected List<BeeConfig> getBeeConfigs() {
        // The flower block is named by an id string rather than a registered object, so renaming
        // that block means updating this string by hand; onlySpawnegg and noSelfBreed keep the bee
        // to the spawn-egg-only route the class comment describes.
        return List.of(
                new BeeConfig("allthemons/terabeegos")
                        .flowerBlock("allthemons:terapagos_crystal")
                        .primaryColor("#ff6bcd")
                        .secondaryColor("#8b5cf6")
                        .tertiaryColor("#00e5ff")
                        .particleColor("#ff6bcd")
                        .renderer("default_crystal")
                        .size(0.6)
                        .noSelfBreed()
                        .onlySpawnegg()
        );
    }

    @Override
    public String getName() {
        return "All The Mons ProductiveBees Data";
    }
}
