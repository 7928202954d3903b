// Stand-in for Cobble Furnies' CFBlockEntityTypes (outside mod): only what this project calls.
package com.lunazstudios.cobblefurnies.registry;

import com.lunazstudios.cobblefurnies.block.entity.StoveBlockEntity;
import java.util.function.Supplier;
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

public class CFBlockEntityTypes {
    private static final Block STOVE_BLOCK = Registry.register(BuiltInRegistries.BLOCK,
        ResourceLocation.fromNamespaceAndPath("cobblefurnies", "stove"), new BaseEntityBlock(BlockBehaviour.Properties.of()) {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
                return new StoveBlockEntity(pos, state);
            }
        });
    private static final BlockEntityType<StoveBlockEntity> STOVE_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
        ResourceLocation.fromNamespaceAndPath("cobblefurnies", "stove"), BlockEntityType.Builder.of(StoveBlockEntity::new, STOVE_BLOCK).build(null));
    public static final Supplier<BlockEntityType<StoveBlockEntity>> STOVE = () -> STOVE_TYPE;
}
