/*
 * Draws a two-block kinetic block with Flywheel instances. Only the lower half gets one half-shaft
 * model for each horizontal side, each set up to turn on its own axis at the block entity's speed.
 * The upper half leaves both lists empty, so updating, relighting, deleting, and crumbling do
 * nothing for it. The two lists are built side by side, so index i in one matches index i in the
 * other.
 */
package net.welsafen.allthemons.client.visual.block;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.foundation.render.AllInstanceTypes;
import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.welsafen.allthemons.common.block.entity.PikaPowerBlockEntity;
import net.createmod.catnip.data.Iterate;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * The Flywheel form of PikaPowerBlockEntityRenderer: the lower half turns one half shaft on each
 * horizontal side; the upper half shows none.
 */
public class PikaPowerVisual extends KineticBlockEntityVisual<PikaPowerBlockEntity> {
    /**
     * Filled together with shaftDirections, so each shaft at index i faces the direction at the
     * same index.
     */
    private final List<RotatingInstance> shafts = new ArrayList<>();
    private final List<Direction> shaftDirections = new ArrayList<>();

    public PikaPowerVisual(VisualizationContext context, PikaPowerBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
        // The upper half returns before any instance is made, so every later loop runs over empty
        // lists.
        if (blockState.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF).equals(DoubleBlockHalf.UPPER)) {
            return;
        }
        // The four horizontal directions give four half-shafts, which together look like shafts on
        // opposite sides.
        for (Direction direction : Iterate.horizontalDirections) {
            RotatingInstance shaft = instancerProvider()
                    .instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFT_HALF, direction))
                    .createInstance();
            shafts.add(shaft);
            shaftDirections.add(direction);
        }
        // The first update places the new instances and sets their speed so that they appear right
        // away.
        update(partialTick);
    }

    @Override
    public void update(float partialTick) {
        for (int i = 0; i < shafts.size(); i++) {
            Direction direction = shaftDirections.get(i);
            // Every half turns about its axis at the block's speed, so it stays in step with the
            // opposite half and with attached shafts.
            float speed = blockEntity.getSpeed();
            // The axis comes from the direction, so the north and south halves share the Z axis
            // and turn as one shaft.
            shafts.get(i).setup(blockEntity, direction.getAxis(), speed)
                    .setPosition(getVisualPosition())
                    .setChanged();
        }
    }

    @Override
    public void updateLight(float partialTick) {
        // Every shaft gets its light again when the light around the block changes.
        relight(shafts.toArray(new RotatingInstance[0]));
    }

    @Override
    protected void _delete() {
        // Deleting the instances returns them to Flywheel when the visual goes away.
        shafts.forEach(Instance::delete);
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        // Every shaft shows the breaking overlay while the block is being mined.
        shafts.forEach(consumer);
    }
}
