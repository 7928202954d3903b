// Stand-in for Create's SteamEngineBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.steamEngine;

import java.util.List;
import net.minecraft.network.chat.Component;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A steam engine; its stress and speed live on the shaft it powers. */
public class SteamEngineBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    public SteamEngineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected PoweredShaftBlockEntity shaft;

    /** The shaft this engine drives, found in front of it; null when there is none. */
    public PoweredShaftBlockEntity getShaft() {
        if (shaft != null && !shaft.isRemoved()) return shaft;
        shaft = null;
        if (getLevel() == null) return null;
        for (Direction d : Direction.values()) {
            if (getLevel().getBlockEntity(getBlockPos().relative(d, 2)) instanceof PoweredShaftBlockEntity found
                && found.enginePos != null && getBlockPos().equals(found.getBlockPos().subtract(found.enginePos))) {
                shaft = found;
                break;
            }
        }
        return shaft;
    }

    /** The engine's lines are its shaft's. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        PoweredShaftBlockEntity shaft = getShaft();
        return shaft != null && shaft.addToGoggleTooltip(tooltip, isPlayerSneaking);
    }
}
