/*
 * Gives every block entity a MachineSocketData holder that is stored in its NBT under one key and
 * reached through MachineSocketHolder. Saving and loading run at the tail of the original methods,
 * and the setter replaces null with an empty instance.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineSocketData;
import com.jalvedex.apokinetics.content.socket.MachineSocketHolder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntity.class)
public abstract class BlockEntityMixin implements MachineSocketHolder {
    @Unique private static final String APOKINETICS_MACHINE_SOCKETS = "ApokineticsMachineSockets";

    @Unique private MachineSocketData apokinetics$machineSockets = new MachineSocketData();

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void apokinetics$saveMachineSockets(CompoundTag tag, CallbackInfo ci) {
        // Socket data with no gems removes the key instead of writing it, so no empty entry is
        // saved and any existing entry is dropped.
        if (this.apokinetics$machineSockets != null && this.apokinetics$machineSockets.hasAnyGems()) {
            tag.m_128365_(APOKINETICS_MACHINE_SOCKETS, this.apokinetics$machineSockets.save());
        } else {
            tag.m_128473_(APOKINETICS_MACHINE_SOCKETS);
        }
    }

    /**
     * A missing or non-compound entry resets the holder to empty data, so loading a tag without
     * sockets clears any gems previously held in memory.
     */
    @Inject(method = "load", at = @At("TAIL"))
    private void apokinetics$loadMachineSockets(CompoundTag tag, CallbackInfo ci) {
        // 10 is the compound tag type id
        this.apokinetics$machineSockets = tag.m_128425_(APOKINETICS_MACHINE_SOCKETS, 10)
                ? MachineSocketData.load(tag.m_128469_(APOKINETICS_MACHINE_SOCKETS))
                : new MachineSocketData();
    }

    @Override
    public MachineSocketData apokinetics$getMachineSockets() {
        return this.apokinetics$machineSockets;
    }

    @Override
    public void apokinetics$setMachineSockets(MachineSocketData data) {
        // Null is replaced with a fresh empty instance.
        this.apokinetics$machineSockets = data == null ? new MachineSocketData() : data;
    }
}
