/*
 * Reads and writes socket data on block entities that implement MachineSocketHolder, and does
 * nothing for any other entity. get creates and attaches empty data on demand, while getExisting
 * returns data only when it holds a gem. set and clear replace the data, mark the entity changed
 * and, on the server, send a block update.
 */
package com.jalvedex.apokinetics.content.socket;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MachineSocketStorage {
    private MachineSocketStorage() {
    }

    public static MachineSocketData get(BlockEntity blockEntity) {
        if (blockEntity instanceof MachineSocketHolder holder) {
            MachineSocketData data = holder.apokinetics$getMachineSockets();
            if (data == null) {
                data = new MachineSocketData();
                holder.apokinetics$setMachineSockets(data);
            }
            return data;
        }
        // Non-holders get a detached empty object, so anything written to it is lost.
        return new MachineSocketData();
    }

    public static MachineSocketData getExisting(BlockEntity blockEntity) {
        if (blockEntity instanceof MachineSocketHolder holder) {
            MachineSocketData data = holder.apokinetics$getMachineSockets();
            return data != null && data.hasAnyGems() ? data : null;
        }
        return null;
    }

    public static void set(BlockEntity blockEntity, MachineSocketData data) {
        if (blockEntity instanceof MachineSocketHolder holder) {
            // Stores a copy so the caller and the entity do not share a list. A null argument
            // stores empty data.
            holder.apokinetics$setMachineSockets(data == null ? new MachineSocketData() : data.copy());
            sync(blockEntity);
        }
    }

    public static void clear(BlockEntity blockEntity) {
        if (blockEntity instanceof MachineSocketHolder holder) {
            holder.apokinetics$setMachineSockets(new MachineSocketData());
            sync(blockEntity);
        }
    }

    public static void sync(BlockEntity blockEntity) {
        blockEntity.m_6596_();
        Level level = blockEntity.m_58904_();
        if (level != null && !level.f_46443_)
            level.m_7260_(blockEntity.m_58899_(), blockEntity.m_58900_(), blockEntity.m_58900_(), 3);
    }
}
