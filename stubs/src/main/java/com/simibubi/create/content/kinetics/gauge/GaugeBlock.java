// Stand-in for Create's GaugeBlock (outside mod): the stressometer block, which the host places; its shaft passes
// through it along its axis, and its block entity's dial follows the network's stress.
package com.simibubi.create.content.kinetics.gauge;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GaugeBlock extends DirectionalAxisKineticBlock implements IBE<StressGaugeBlockEntity> {
    public GaugeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<StressGaugeBlockEntity> getBlockEntityClass() {
        return StressGaugeBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends StressGaugeBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.STRESSOMETER.get();
    }
}
