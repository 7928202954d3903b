/*
 * Builds a small structure at the feature origin: a spawner block in the centre, surrounded by end
 * gateway blocks. The spawner is placed first so that its block entity already exists when the
 * configured spawn count is copied into it. Every block is set with flag 3, which triggers block
 * updates and sends the change to clients.
 */
package net.welsafen.allthemons.worldgen.features;

import java.util.ArrayList;
import java.util.List;

import net.welsafen.allthemons.common.block.entity.UnownSpawnerBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public class UnownPortalFeature extends Feature<UnownPortalConfiguration> {
    public UnownPortalFeature() {
        super(UnownPortalConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<UnownPortalConfiguration> context) {
        context.level().setBlock(context.origin(), AllTheMonsRegistrator.UNOWN_SPAWNER_BLOCK.get().defaultBlockState(), 3);
        getPositions(context.origin()).forEach(pos -> context.level().setBlock(pos, Blocks.END_GATEWAY.defaultBlockState(), 3));
        // If the origin holds no spawner block entity, no count is set, yet placement still
        // reports success.
        if (context.level().getBlockEntity(context.origin()) instanceof UnownSpawnerBlockEntity blockEntity)
            blockEntity.setSpawnCount(context.config().spawnCount());
        return true;
    }

    // The six neighbours of the origin plus the four horizontal diagonals
    public static List<BlockPos> getPositions(BlockPos origin) {
        List<BlockPos> list = new ArrayList<>();
        for (Direction dir : Direction.values()) {
            list.add(origin.relative(dir));
            if (dir.getAxis().isHorizontal())
                list.add(origin.relative(dir).relative(dir.getClockWise()));
        }
        return list;
    }
}
