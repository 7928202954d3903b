// Stand-in for Flywheel's SimpleBlockEntityVisualizer (outside library): only what this project calls.
package dev.engine_room.flywheel.lib.visualization;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Registers, per block entity type, how to make its visual and whether the normal renderer is skipped. */
public class SimpleBlockEntityVisualizer<T extends BlockEntity> {
    /** Makes the visual of one block entity. */
    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        /**
         * Returns Object here, while Flywheel's factory returns a block entity visual.
         */
        Object create(VisualizationContext ctx, T blockEntity, float partialTick);
    }

    private static final Map<BlockEntityType<?>, SimpleBlockEntityVisualizer<?>> REGISTERED = new ConcurrentHashMap<>();

    private final Factory<T> factory;
    private final Predicate<T> skipVanillaRender;

    public SimpleBlockEntityVisualizer(Factory<T> factory, Predicate<T> skipVanillaRender) {
        this.factory = factory;
        this.skipVanillaRender = skipVanillaRender;
    }

    public Object createVisual(VisualizationContext ctx, T blockEntity, float partialTick) {
        return factory.create(ctx, blockEntity, partialTick);
    }

    public boolean skipVanillaRender(T blockEntity) {
        return skipVanillaRender.test(blockEntity);
    }

    /**
     * Reads the map that apply fills and gives null for a type never registered, while Flywheel
     * looks visualizers up through its VisualizerRegistry.
     */
    public static SimpleBlockEntityVisualizer<?> getVisualizer(BlockEntityType<?> type) {
        return REGISTERED.get(type);
    }

    public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) {
        return new Builder<>(type);
    }

    public static class Builder<T extends BlockEntity> {
        private final BlockEntityType<T> type;
        private Factory<T> factory;
        private Predicate<T> skipVanillaRender = be -> true;

        public Builder(BlockEntityType<T> type) {
            this.type = type;
        }

        public Builder<T> factory(Factory<T> visualFactory) {
            this.factory = visualFactory;
            return this;
        }

        public Builder<T> skipVanillaRender(Predicate<T> skipVanillaRender) {
            this.skipVanillaRender = skipVanillaRender;
            return this;
        }

        /**
         * Unlike Flywheel, a missing factory is not rejected here, and a second apply for the same
         * type replaces the first.
         */
        public SimpleBlockEntityVisualizer<T> apply() {
            SimpleBlockEntityVisualizer<T> visualizer = new SimpleBlockEntityVisualizer<>(factory, skipVanillaRender);
            REGISTERED.put(type, visualizer);
            return visualizer;
        }
    }
}
