// Stand-in for Industrial Foregoing Souls' IndustrialForegoingSouls (outside mod): only what this project calls.
package com.buuz135.industrialforegoingsouls;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class IndustrialForegoingSouls {
    /** The soul laser drill block (with its block item), registered when the class loads. */
    public static final Block SOUL_LASER_BLOCK = Registry.register(BuiltInRegistries.BLOCK,
        ResourceLocation.fromNamespaceAndPath("industrialforegoingsouls", "soul_laser_base"), new Block(BlockBehaviour.Properties.of()));

    static {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("industrialforegoingsouls", "soul_laser_base"),
            new BlockItem(SOUL_LASER_BLOCK, new Item.Properties()));
    }
}
