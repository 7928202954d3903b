// Stand-in for Create's WindmillBearingBlock (outside mod): the block of the windmill bearing, which the host places.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A windmill bearing: turns the sails built on its face. */
public class WindmillBearingBlock extends DirectionalKineticBlock implements IBE<WindmillBearingBlockEntity> {
    public WindmillBearingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<WindmillBearingBlockEntity> getBlockEntityClass() {
        return WindmillBearingBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends WindmillBearingBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.WINDMILL_BEARING.get();
    }
}
