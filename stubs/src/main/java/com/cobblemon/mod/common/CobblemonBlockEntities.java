// Stand-in for Cobblemon's CobblemonBlockEntities (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.block.entity.CampfireBlockEntity;
import com.cobblemon.mod.common.block.entity.GildedChestBlockEntity;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class CobblemonBlockEntities {
    public static final BlockEntityType<PokemonPastureBlockEntity> PASTURE = register("pasture",
        BlockEntityType.Builder.of(PokemonPastureBlockEntity::new, CobblemonBlocks.PASTURE).build(null));
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire",
        BlockEntityType.Builder.of(CampfireBlockEntity::new, CobblemonBlocks.CAMPFIRE_POT).build(null));
    public static final BlockEntityType<GildedChestBlockEntity> GILDED_CHEST = register("gilded_chest",
        BlockEntityType.Builder.of(GildedChestBlockEntity::new, CobblemonBlocks.GILDED_CHEST).build(null));

    private static <T extends BlockEntityType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("cobblemon", name), type);
    }
}
