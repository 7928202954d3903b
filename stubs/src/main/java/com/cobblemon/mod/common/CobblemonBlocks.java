// Stand-in for Cobblemon's CobblemonBlocks (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.block.PastureBlock;
import com.cobblemon.mod.common.block.entity.CampfireBlockEntity;
import com.cobblemon.mod.common.block.entity.GildedChestBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Cobblemon's blocks, registered as cobblemon:<name> when the class loads. */
public class CobblemonBlocks {
    public static final Block PASTURE = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", "pasture"),
        new PastureBlock(BlockBehaviour.Properties.of()));
    public static final Block APRICORN_LEAVES = block("apricorn_leaves");
    // The trunk of apricorn trees, named by the mods' tree data.
    public static final Block APRICORN_LOG = block("apricorn_log");
    /**
     * In this stub the PC is a plain block with no block entity, unlike Cobblemon's PC block.
     */
    public static final Block PC = block("pc");
    // A campfire with its pot: its block entity holds the cooking slots.
    public static final Block CAMPFIRE_POT = entityBlock("campfire_pot", CampfireBlockEntity::new);
    // A chest: its block entity keeps the items.
    public static final Block GILDED_CHEST = entityBlock("gilded_chest", GildedChestBlockEntity::new);

    private static Block block(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", name), new Block(BlockBehaviour.Properties.of()));
    }

    // A block that gets the factory's block entity when placed.
    private static Block entityBlock(String name, BlockEntityType.BlockEntitySupplier<?> factory) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", name),
            new BaseEntityBlock(BlockBehaviour.Properties.of()) {
                @Override
                public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
                    return factory.create(pos, state);
                }
            });
    }
}
