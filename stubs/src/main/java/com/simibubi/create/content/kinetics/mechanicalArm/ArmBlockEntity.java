// Stand-in for Create's ArmBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A mechanical arm. */
public class ArmBlockEntity extends KineticBlockEntity {
    public ArmBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** How far (blocks) an arm reaches for its interaction points. */
    public static int getRange() {
        return AllConfigs.server().logistics.mechanicalArmRange.get();
    }
}
