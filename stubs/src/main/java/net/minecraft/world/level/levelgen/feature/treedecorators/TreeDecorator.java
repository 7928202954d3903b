// Stand-in for Minecraft's TreeDecorator (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TreeDecorator {
    // A decorator in a tree configuration: {"type": decorator type id, ...the type's own fields}.
    public static final Codec<TreeDecorator> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, TreeDecorator input) {
            return encode(ops, input.type(), input);
        }

        @Override
        public <T> DataResult<Pair<TreeDecorator, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> map.get("type") == null ? DataResult.error(() -> "Tree decorator without type: " + input)
                    : ops.getStringValue(map.get("type")).flatMap(id -> {
                        TreeDecoratorType<?> type = BuiltInRegistries.getOrCreate(Registries.TREE_DECORATOR_TYPE).getValueExact(ResourceLocation.parse(id));
                        if (type == null) return DataResult.error(() -> "Unknown tree decorator type " + id);
                        return type.codec().decode(ops, map).map(d -> Pair.of((TreeDecorator) d, input));
                    }));
        }
    };

    @SuppressWarnings("unchecked")
    private static <P extends TreeDecorator, T> DataResult<T> encode(DynamicOps<T> ops, TreeDecoratorType<P> type, TreeDecorator input) {
        ResourceLocation id = BuiltInRegistries.getOrCreate(Registries.TREE_DECORATOR_TYPE).getKey(type);
        if (id == null) return DataResult.error(() -> "Unregistered tree decorator type " + type);
        Map<String, T> map = new LinkedHashMap<>();
        map.put("type", ops.createString(id.toString()));
        return type.codec().encode((P) input, ops, map).map(ops::createMap);
    }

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

        /**
         * Returns an unmodifiable copy in the set's own order, unlike Minecraft, whose context
         * keeps its leaves in a list sorted by height and hands that list out.
         */
        public List<BlockPos> leaves() {
            return List.copyOf(leaves);
        }
    }
}
