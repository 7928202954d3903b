// Stand-in for Create's SmartBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity made of behaviours. The host saves and loads it through saveAdditional/load, which
 * call write/read; the 1.21 forms of write/read (with registries) are the ones called, and by default
 * they call the 1.20 forms, which hold the base behaviour.
 */
public class SmartBlockEntity extends SyncedBlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized;
    protected int lazyTickRate = 10;
    protected int lazyTickCounter;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        for (BlockEntityBehaviour b : list) behaviours.put(b.getType(), b);
    }

    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public void initialize() {
        for (BlockEntityBehaviour b : List.copyOf(behaviours.values())) b.initialize();
        lazyTick();
    }

    public void tick() {
        if (!initialized && getLevel() != null) {
            initialize();
            initialized = true;
        }
        if (lazyTickCounter-- <= 0) {
            lazyTickCounter = lazyTickRate;
            lazyTick();
        }
        for (BlockEntityBehaviour b : List.copyOf(behaviours.values())) b.tick();
    }

    public void lazyTick() {
        for (BlockEntityBehaviour b : List.copyOf(behaviours.values())) b.lazyTick();
    }

    public void setLazyTickRate(int rate) {
        lazyTickRate = rate;
        lazyTickCounter = rate;
    }

    public boolean isInitialized() {
        return initialized;
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
        for (BlockEntityBehaviour b : behaviours.values()) b.write(tag, clientPacket);
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
        for (BlockEntityBehaviour b : behaviours.values()) b.read(tag, clientPacket);
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        write(tag, clientPacket);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        read(tag, clientPacket);
    }

    // ---- host hooks ----
    // The host saves through saveAdditional -> m_183515_ and loads through load -> m_142466_; those base
    // methods call write/read, so mixins on the host's saveAdditional/load still run. The registries given
    // to the 1.21 entry points are kept for the 1.20-shaped calls in between.
    private HolderLookup.Provider ioRegistries;
    // Set while a client packet is written or read: it passes the host's saveAdditional/load too, so their
    // mixins see what the client copy receives.
    private boolean clientPacket;

    private HolderLookup.Provider registries(HolderLookup.Provider given) {
        if (given != null) return given;
        if (ioRegistries != null) return ioRegistries;
        return getLevel() == null ? null : getLevel().registryAccess();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        HolderLookup.Provider previous = ioRegistries;
        ioRegistries = registries;
        try {
            super.saveAdditional(tag, registries);
        } finally {
            ioRegistries = previous;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, registries(null), clientPacket);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        HolderLookup.Provider previous = ioRegistries;
        ioRegistries = registries;
        try {
            super.loadAdditional(tag, registries);
        } finally {
            ioRegistries = previous;
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        read(tag, registries(null), clientPacket);
    }

    /** The data a client copy receives: written as a client packet. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        clientPacket = true;
        try {
            saveAdditional(tag, registries(registries));
        } finally {
            clientPacket = false;
        }
        return tag;
    }

    private void readClient(CompoundTag tag, HolderLookup.Provider registries) {
        clientPacket = true;
        try {
            loadAdditional(tag, registries(registries));
        } finally {
            clientPacket = false;
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return getUpdateTag(null);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
        CompoundTag tag = packet.getTag();
        if (tag != null) readClient(tag, registries);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        readClient(tag, registries);
    }

    /** The host's removal of the block entity: behaviours and subclasses let go (see remove). */
    @Override
    public void m_7651_() {
        super.m_7651_();
        remove();
    }

    /** Called when the block is broken: behaviours drop what they hold. */
    public void destroy() {
        for (BlockEntityBehaviour b : behaviours.values()) b.destroy();
    }

    /** Called when the block entity leaves the level (removed or unloaded). */
    public void remove() {
        for (BlockEntityBehaviour b : behaviours.values()) b.unload();
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
        return (T) behaviours.get(type);
    }

    public Collection<BlockEntityBehaviour> getAllBehaviours() {
        return behaviours.values();
    }

    protected void attachBehaviourLate(BlockEntityBehaviour behaviour) {
        behaviours.put(behaviour.getType(), behaviour);
        behaviour.initialize();
    }
}
