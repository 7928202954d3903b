// Stand-in for Minecraft's TreeDecorator (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TreeDecorator {
    protected abstract TreeDecoratorType<?> type();

    public abstract void place(Context context);

    // What a tree feature hands its decorators: the grown tree's logs, leaves and roots, and a
    // setter that places decoration blocks.
    public static final class Context {
        private final LevelReader level;
        private final BiConsumer<BlockPos, BlockState> decorationSetter;
        private final RandomSource random;
        private final Set<BlockPos> logs;
        private final Set<BlockPos> leaves;
        private final Set<BlockPos> roots;

        public Context(LevelReader level, BiConsumer<BlockPos, BlockState> decorationSetter, RandomSource random,
                       Set<BlockPos> logs, Set<BlockPos> leaves, Set<BlockPos> roots) {
            this.level = level;
            this.decorationSetter = decorationSetter;
            this.random = random;
            this.logs = logs;
            this.leaves = leaves;
            this.roots = roots;
        }

        public void setBlock(BlockPos pos, BlockState state) {
            decorationSetter.accept(pos, state);
        }

        public boolean isAir(BlockPos pos) {
            return level.getBlockState(pos).isAir();
        }

        public LevelReader level() {
            return level;
        }

        public RandomSource random() {
            return random;
        }

        public List<BlockPos> leaves() {
            return List.copyOf(leaves);
        }
    }
}
