// Stand-in for Cobblemon's CobblemonBlocks (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.block.PastureBlock;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Cobblemon's blocks, registered as cobblemon:<name> when the class loads. */
public class CobblemonBlocks {
    public static final Block PASTURE = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", "pasture"),
        new PastureBlock(BlockBehaviour.Properties.of()));
    public static final Block APRICORN_LEAVES = block("apricorn_leaves");
    // The trunk of apricorn trees, named by the mods' tree data.
    public static final Block APRICORN_LOG = block("apricorn_log");
    public static final Block PC = block("pc");
    public static final Block CAMPFIRE_POT = block("campfire_pot");
    // A chest: its block entity keeps the items.
    public static final Block GILDED_CHEST = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", "gilded_chest"),
        new net.minecraft.world.level.block.BaseEntityBlock(BlockBehaviour.Properties.of()) {
            @Override
            public net.minecraft.world.level.block.entity.BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
                return new com.cobblemon.mod.common.block.entity.GildedChestBlockEntity(pos, state);
            }
        });

    private static Block block(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", name), new Block(BlockBehaviour.Properties.of()));
    }
}
