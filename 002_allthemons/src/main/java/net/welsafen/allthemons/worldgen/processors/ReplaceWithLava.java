/*
 * Swaps any template block whose fluid state is water for default lava while a structure template
 * is placed, and passes every other block through unchanged. The processor carries no settings, so
 * its codec is a unit codec, and its type comes from the mod registry.
 */
package net.welsafen.allthemons.worldgen.processors;

import com.mojang.serialization.MapCodec;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places lava wherever a template piece holds water, so one template serves both overworld and
 * nether variants.
 */
public class ReplaceWithLava extends StructureProcessor {
    public static final MapCodec<ReplaceWithLava> CODEC = MapCodec.unit(ReplaceWithLava::new);

    private ReplaceWithLava() {
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo, StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings) {
        // The check reads the fluid state, so waterlogged blocks are caught as well; they become
        // plain lava and lose the original block.
        if (relativeBlockInfo.state().getFluidState().is(FluidTags.WATER)) {
            // The NBT is set to null, so any block entity data the template held at this position
            // is dropped.
            return new StructureTemplate.StructureBlockInfo(relativeBlockInfo.pos(), Blocks.LAVA.defaultBlockState(), null);
        }
        return relativeBlockInfo;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return AllTheMonsRegistrator.REPLACE_WITH_LAVA.get();
    }
}
