/*
 * Mixin accessor that exposes the TM machine block entity's storedMoves map for reading outside
 * that class.
 */
package net.welsafen.allthemons.mixin.simpletms;

import dragomordor.simpletms.block.entity.TMMachineBlockEntity;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = TMMachineBlockEntity.class)
public interface TMMachineBlockEntityAccessor {
    @Accessor("storedMoves")
    Map<String, TMMachineBlockEntity.StoredMoveData> getStoredMoves();
}
