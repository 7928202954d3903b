// Stand-in for Create's KineticBlockEntityVisual (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import java.util.function.Consumer;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The Flywheel visual of a kinetic block entity; with no backend its drawing calls are no-ops. */
public class KineticBlockEntityVisual<T extends KineticBlockEntity> {
    protected final VisualizationContext visualizationContext;
    protected final T blockEntity;
    protected final BlockState blockState;
    protected final BlockPos pos;

    public KineticBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        this.visualizationContext = context;
        this.blockEntity = blockEntity;
        this.blockState = blockEntity.getBlockState();
        this.pos = blockEntity.getBlockPos();
    }

    protected InstancerProvider instancerProvider() {
        return visualizationContext.instancerProvider();
    }

    public BlockPos getVisualPosition() {
        return pos;
    }

    public void update(float partialTick) {
    }

    public void updateLight(float partialTick) {
    }

    /**
     * This stub sets no light on the instances, whereas Flywheel's block entity visual gives them
     * the light level at the block's position.
     */
    protected void relight(Instance... instances) {
    }

    protected void _delete() {
    }

    public void delete() {
        _delete();
    }

    public void collectCrumblingInstances(Consumer<Instance> consumer) {
    }
}
