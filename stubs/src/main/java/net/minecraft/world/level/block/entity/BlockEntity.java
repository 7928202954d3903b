// Stand-in for Minecraft's BlockEntity (host program): only what this project calls.
// Save/load exist in both shapes: 1.21.1 (with HolderLookup.Provider) and 1.20.1 (readable and
// internal names). The host calls the 1.21.1 form; its default body reaches the 1.20.1 form, whose
// readable default calls the internal name, whose default is the base behaviour.
package net.minecraft.world.level.block.entity;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    @Nullable
    public Level f_58857_;
    protected final BlockPos worldPosition;
    public final BlockPos f_58858_;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.f_58858_ = this.worldPosition;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockEntityType<?> m_58903_() {
        return getType();
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    @Nullable
    public Level m_58904_() {
        return getLevel();
    }

    public boolean hasLevel() {
        return level != null;
    }

    public void setLevel(Level level) {
        this.level = level;
        this.f_58857_ = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockPos m_58899_() {
        return getBlockPos();
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public BlockState m_58900_() {
        return getBlockState();
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public boolean isRemoved() {
        return remove;
    }

    public boolean m_58901_() {
        return isRemoved();
    }

    public void setRemoved() {
        m_7651_();
    }

    public void m_7651_() {
        this.remove = true;
        invalidateCaps();
    }

    public void clearRemoved() {
        this.remove = false;
        reviveCaps();
    }

    // Called by the level once the block entity is in the world.
    public void onLoad() {
    }

    public void onChunkUnloaded() {
    }

    // Marks the data as changed for saving; the in-memory stand-in level has nothing to mark.
    public void setChanged() {
        m_6596_();
    }

    public void m_6596_() {
    }

    // Forge capabilities: the base block entity offers none.
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    // Forge: capabilities handed out stop being valid when the block entity is removed, and come back with it.
    public void invalidateCaps() {
    }

    public void reviveCaps() {
    }

    public AABB getRenderBoundingBox() {
        return new AABB(worldPosition);
    }

    // ---- saving ----

    // The one-argument form comes first: 1.20.1 mixins name it by "saveAdditional" alone.
    protected void saveAdditional(CompoundTag tag) {
        m_183515_(tag);
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        saveAdditional(tag);
    }

    protected void m_183515_(CompoundTag tag) {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        load(tag);
    }

    public void load(CompoundTag tag) {
        m_142466_(tag);
    }

    public void m_142466_(CompoundTag tag) {
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    public final CompoundTag saveWithoutMetadata() {
        return saveWithoutMetadata(null);
    }

    // Drops keys that item components already carry from a tag saved for an item.
    public void removeComponentsFromTag(CompoundTag tag) {
    }

    // ---- client sync ----

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return getUpdateTag();
    }

    public CompoundTag getUpdateTag() {
        return m_5995_();
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // The packet sent with a block update; the base sends none.
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return null;
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
        CompoundTag tag = packet.getTag();
        if (tag != null && !tag.isEmpty()) {
            loadWithComponents(tag, registries);
        }
    }

    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        if (!tag.isEmpty()) {
            loadWithComponents(tag, registries);
        }
    }

    // ---- item components (1.21.1) ----

    protected void applyImplicitComponents(DataComponentInput input) {
    }

    protected void collectImplicitComponents(DataComponentMap.Builder components) {
    }

    // Placing from an item: the stack's components reach the block entity.
    public final void applyComponentsFromItemStack(ItemStack stack) {
        // Only components that applyImplicitComponents reads take effect; the rest are dropped
        // here, unlike Minecraft, which keeps them on the block entity.
        applyImplicitComponents(new DataComponentInput() {
            @Override
            public <T> T get(DataComponentType<T> componentType) {
                return stack.get(componentType);
            }

            @Override
            public <T> T getOrDefault(DataComponentType<? extends T> componentType, T defaultValue) {
                T value = stack.get(componentType);
                return value != null ? value : defaultValue;
            }
        });
    }

    // Breaking to an item: what the block entity puts on the dropped stack.
    public final DataComponentMap collectComponents() {
        // Only what collectImplicitComponents adds reaches the map here, unlike Minecraft, which
        // also adds the components kept from the placing stack.
        DataComponentMap.Builder builder = DataComponentMap.builder();
        collectImplicitComponents(builder);
        return builder.build();
    }

    protected interface DataComponentInput {
        @Nullable
        <T> T get(DataComponentType<T> type);

        <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue);

        @Nullable
        default <T> T get(Supplier<? extends DataComponentType<T>> type) {
            return get(type.get());
        }

        default <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T defaultValue) {
            return getOrDefault(type.get(), defaultValue);
        }
    }
}
