// Stand-in for Minecraft's JigsawPlacement (host program): only what this project calls.
// The stand-in has no template files to assemble pieces from: it finds the start position (projected
// onto the heightmap when asked) and records the pool and limits the pieces would be laid with.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public final class JigsawPlacement {
    private JigsawPlacement() {
    }

    public static Optional<Structure.GenerationStub> addPieces(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos startPos, boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter, PoolAliasLookup aliasLookup,
            DimensionPadding dimensionPadding, LiquidSettings liquidSettings) {
        BlockPos start = startPos;
        if (projectStartToHeightmap.isPresent()) {
            int surface = context.chunkGenerator().getFirstFreeHeight(startPos.getX(), startPos.getZ(),
                    projectStartToHeightmap.get(), context.heightAccessor());
            start = new BlockPos(startPos.getX(), surface + startPos.getY(), startPos.getZ());
        }
        // Unlike Minecraft, aliasLookup is not applied to the pool here, and useExpansionHack and
        // dimensionPadding are ignored.
        String pool = startPool.unwrapKey().map(key -> key.location().toString()).orElse("direct");
        return Optional.of(new Structure.GenerationStub(start, "pool=" + pool + " jigsaw=" + startJigsawName.map(ResourceLocation::toString).orElse("-")
                + " depth=" + maxDepth + " maxDistance=" + maxDistanceFromCenter + " liquid=" + liquidSettings));
    }
}
