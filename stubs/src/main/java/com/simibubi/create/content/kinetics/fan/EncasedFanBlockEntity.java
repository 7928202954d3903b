// Stand-in for Create's EncasedFanBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** An encased fan: blows an air current that processes items. */
public class EncasedFanBlockEntity extends KineticBlockEntity implements IAirCurrentSource {
    public EncasedFanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public final AirCurrent airCurrent = new AirCurrent(this);
    protected boolean updateAirFlow = true;
    private float lastSpeed;

    /** The block in front changed: the air current is worked out again. */
    public void blockInFrontChanged() {
        updateAirFlow = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null) return;
        // Rebuilds only on a speed change or blockInFrontChanged, unlike Create's fan, which also
        // rebuilds on a configured cooldown.
        if (getSpeed() != lastSpeed) {
            lastSpeed = getSpeed();
            updateAirFlow = true;
        }
        if (updateAirFlow) {
            updateAirFlow = false;
            airCurrent.rebuild();
        }
        airCurrent.tickAffectedEntities(getLevel());
        airCurrent.tickAffectedHandlers();
    }

    @Override
    public AirCurrent getAirCurrent() {
        return airCurrent;
    }

    @Override
    public Level getAirCurrentWorld() {
        return getLevel();
    }

    @Override
    public BlockPos getAirCurrentPos() {
        return getBlockPos();
    }

    @Override
    public Direction getAirFlowDirection() {
        return getBlockState().getValue(DirectionalKineticBlock.FACING);
    }
}
