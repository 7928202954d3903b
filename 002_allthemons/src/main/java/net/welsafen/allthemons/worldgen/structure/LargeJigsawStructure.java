/*
 * Defines a data-driven structure type that places jigsaw pieces from a start pool through
 * JigsawPlacement. Data whose size or distance falls outside the codec ranges fails to decode.
 * Generation starts at the chunk's minimum corner at a sampled height. It uses vanilla's default
 * padding and liquid settings and no pool aliases.
 */
package net.welsafen.allthemons.worldgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

/**
 * A jigsaw structure allowed more depth (up to 128 pieces deep) and reach (up to 512 blocks from
 * its start) than the vanilla jigsaw type, for the mod's large structures.
 */
public class LargeJigsawStructure extends Structure {
    /**
     * Fields decode in this order into the constructor's parameters. The two optional fields may
     * be left out of the data entirely.
     */
    public static final MapCodec<LargeJigsawStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            settingsCodec(instance),
            StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(structure -> structure.startPool),
            ResourceLocation.CODEC.optionalFieldOf("start_jigsaw_name").forGetter(structure -> structure.startJigsawName),
            Codec.intRange(0, 128).fieldOf("size").forGetter(structure -> structure.size),
            HeightProvider.CODEC.fieldOf("start_height").forGetter(structure -> structure.startHeight),
            Heightmap.Types.CODEC.optionalFieldOf("project_start_to_heightmap").forGetter(structure -> structure.projectStartToHeightmap),
            Codec.intRange(1, 512).fieldOf("max_distance_from_center").forGetter(structure -> structure.maxDistanceFromCenter)
    ).apply(instance, LargeJigsawStructure::new));

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    /**
     * The jigsaw depth limit, passed straight to JigsawPlacement; a value of 0 places only the
     * start piece.
     */
    private final int size;
    private final HeightProvider startHeight;
    /**
     * When present, the sampled height is added to that heightmap's height rather than used on its
     * own.
     */
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public LargeJigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName,
                                int size, HeightProvider startHeight, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        super(settings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunkPos = context.chunkPos();
        // The height is sampled with the context's random, so the same chunk and seed give the
        // same start height.
        int y = this.startHeight.sample(context.random(), new WorldGenerationContext(context.chunkGenerator(), context.heightAccessor()));
        // The start uses the chunk's minimum x and z, so chunk (2, -1) starts at block (32, y,
        // -16).
        BlockPos start = new BlockPos(chunkPos.getMinBlockX(), y, chunkPos.getMinBlockZ());
        // An empty result means the pieces could not be placed and no structure starts in this
        // chunk. The false argument leaves vanilla's expansion hack off.
        return JigsawPlacement.addPieces(context, this.startPool, this.startJigsawName, this.size, start, false,
                this.projectStartToHeightmap, this.maxDistanceFromCenter, PoolAliasLookup.EMPTY,
                JigsawStructure.DEFAULT_DIMENSION_PADDING, JigsawStructure.DEFAULT_LIQUID_SETTINGS);
    }

    @Override
    public StructureType<?> type() {
        // Returns the registered type whose codec is used to save and load this structure.
        return AllTheMonsRegistrator.LARGE_JIGSAW.get();
    }
}
