// Stand-in for Cobblemon's CampfireBlockEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A campfire pot: slot 0 is the result, 1..9 the crafting grid, 10..12 the seasonings, 13 the pot. */
public class CampfireBlockEntity extends SlotArrayBlockEntity {
    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(CobblemonBlockEntities.CAMPFIRE, pos, state, 14);
    }
}
