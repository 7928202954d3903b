// Stand-in for Create's ControlledContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A contraption moved by a block (piston, bearing, pulley) at controllerPos. */
public class ControlledContraptionEntity extends AbstractContraptionEntity {
    private BlockPos controllerPos;

    public ControlledContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public BlockPos getControllerPos() {
        return controllerPos;
    }

    public void setControllerPos(BlockPos controllerPos) {
        this.controllerPos = controllerPos;
    }
}
