// Stand-in for Minecraft's TreeConfiguration (host program): what the host's tree feature reads from a
// configured feature's JSON. The stand-in knows one trunk placer (minecraft:straight_trunk_placer) and one
// foliage placer (minecraft:blob_foliage_placer); other vanilla fields of the JSON (dirt_provider,
// minimum_size, ignore_vines...) are not read.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;

public class TreeConfiguration implements FeatureConfiguration {
    /** Trunk height: baseHeight + random(0..heightRandA) + random(0..heightRandB). */
    public record StraightTrunk(int baseHeight, int heightRandA, int heightRandB) {
        /**
         * Minecraft limits base_height to 0..32 and each random part to 0..24, but this stub takes
         * any int.
         */
        static final Codec<StraightTrunk> CODEC = RecordCodecBuilder.create(i -> i.group(
                typeField("minecraft:straight_trunk_placer", StraightTrunk.class),
                Codec.INT.fieldOf("base_height").forGetter(StraightTrunk::baseHeight),
                Codec.INT.fieldOf("height_rand_a").forGetter(StraightTrunk::heightRandA),
                Codec.INT.fieldOf("height_rand_b").forGetter(StraightTrunk::heightRandB)
        ).apply(i, (type, base, a, b) -> new StraightTrunk(base, a, b)));
    }

    /** Leaves in `height` layers around the trunk top, reaching `offset` above it; `radius` from the trunk. */
    public record BlobFoliage(int radius, int offset, int height) {
        /**
         * Minecraft reads radius and offset as int providers and caps all three at 16, but here
         * each is a plain int.
         */
        static final Codec<BlobFoliage> CODEC = RecordCodecBuilder.create(i -> i.group(
                typeField("minecraft:blob_foliage_placer", BlobFoliage.class),
                Codec.INT.fieldOf("radius").forGetter(BlobFoliage::radius),
                Codec.INT.fieldOf("offset").forGetter(BlobFoliage::offset),
                Codec.INT.fieldOf("height").forGetter(BlobFoliage::height)
        ).apply(i, (type, radius, offset, height) -> new BlobFoliage(radius, offset, height)));
    }

    public static final Codec<TreeConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockStateProvider.CODEC.fieldOf("trunk_provider").forGetter(c -> c.trunkProvider),
            StraightTrunk.CODEC.fieldOf("trunk_placer").forGetter(c -> c.trunkPlacer),
            BlockStateProvider.CODEC.fieldOf("foliage_provider").forGetter(c -> c.foliageProvider),
            BlobFoliage.CODEC.fieldOf("foliage_placer").forGetter(c -> c.foliagePlacer),
            TreeDecorator.CODEC.listOf().optionalFieldOf("decorators", List.of()).forGetter(c -> c.decorators)
    ).apply(i, TreeConfiguration::new));

    public final BlockStateProvider trunkProvider;
    public final StraightTrunk trunkPlacer;
    public final BlockStateProvider foliageProvider;
    public final BlobFoliage foliagePlacer;
    public final List<TreeDecorator> decorators;

    public TreeConfiguration(BlockStateProvider trunkProvider, StraightTrunk trunkPlacer, BlockStateProvider foliageProvider,
                             BlobFoliage foliagePlacer, List<TreeDecorator> decorators) {
        this.trunkProvider = trunkProvider;
        this.trunkPlacer = trunkPlacer;
        this.foliageProvider = foliageProvider;
        this.foliagePlacer = foliagePlacer;
        this.decorators = decorators;
    }

    /** The "type" entry of a placer, which must name the one kind the stand-in has. */
    private static <O> RecordCodecBuilder<O, String> typeField(String type, Class<O> owner) {
        Function<String, DataResult<String>> check = t -> t.equals(type) ? DataResult.success(t)
                : DataResult.error(() -> "Unknown " + owner.getSimpleName() + " type " + t + " (the stand-in has " + type + ")");
        return Codec.STRING.flatXmap(check, check).fieldOf("type").forGetter(o -> type);
    }
}
