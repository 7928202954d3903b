// Stand-in for Minecraft's TreeFeature (host program): the minecraft:tree feature that saplings and
// configured features grow. Places a straight trunk and a blob of leaves where the space is free, then
// runs the configuration's decorators over the grown logs and leaves.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;

public class TreeFeature extends Feature<TreeConfiguration> {
    public TreeFeature(Codec<TreeConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<TreeConfiguration> context) {
        LevelAccessor level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        TreeConfiguration config = context.config();
        TreeConfiguration.StraightTrunk trunk = config.trunkPlacer;
        int height = trunk.baseHeight() + random.nextInt(trunk.heightRandA() + 1) + random.nextInt(trunk.heightRandB() + 1);
        for (int y = 0; y < height; y++) {
            if (!isFree(level, origin.above(y))) return false;
        }
        Set<BlockPos> logs = new LinkedHashSet<>();
        Set<BlockPos> leaves = new LinkedHashSet<>();
        for (int y = 0; y < height; y++) {
            BlockPos pos = origin.above(y);
            level.setBlock(pos, config.trunkProvider.getState(random, pos), Block.UPDATE_ALL);
            logs.add(pos);
        }
        TreeConfiguration.BlobFoliage foliage = config.foliagePlacer;
        BlockPos top = origin.above(height);
        for (int dy = foliage.offset(); dy > foliage.offset() - foliage.height(); dy--) {
            // The top layer is one narrower; the corners of every layer are left out.
            int radius = dy == foliage.offset() ? Math.max(foliage.radius() - 1, 0) : foliage.radius();
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Corners are always left out here; Minecraft's blob placer leaves some
                    // corners out only at random.
                    if (radius > 0 && Math.abs(dx) == radius && Math.abs(dz) == radius) continue;
                    BlockPos pos = top.offset(dx, dy, dz);
                    if (!isFree(level, pos)) continue;
                    // Each leaf keeps the provider's state as given; Minecraft afterwards sets
                    // every leaf's distance to the nearest log.
                    level.setBlock(pos, config.foliageProvider.getState(random, pos), Block.UPDATE_ALL);
                    leaves.add(pos);
                }
            }
        }
        TreeDecorator.Context decorations = new TreeDecorator.Context(level, (pos, state) -> level.setBlock(pos, state, Block.UPDATE_ALL),
                random, logs, leaves, Set.of());
        for (TreeDecorator decorator : config.decorators) decorator.place(decorations);
        return true;
    }

    private static boolean isFree(LevelAccessor level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.canBeReplaced();
    }
}
