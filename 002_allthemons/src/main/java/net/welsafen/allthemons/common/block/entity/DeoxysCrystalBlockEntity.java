/*
 * Holds the position of the shrine base that placed this crystal, set through setBasePos when
 * DeoxysBaseBlockEntity puts a crystal down, and saves it under "basePos" so the link survives
 * reloads.
 */
package net.welsafen.allthemons.common.block.entity;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class DeoxysCrystalBlockEntity extends BlockEntity {

    /**
     * Null until set, and null again after loading a tag without "basePos".
     */
    @Nullable
    private BlockPos basePos;

    public DeoxysCrystalBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(AllTheMonsRegistrator.DEOXYS_CRYSTAL_BLOCK_ENTITY.get(), blockPos, blockState);
    }

    @Nullable
    public BlockPos getBasePos() {
        return this.basePos;
    }

    public void setBasePos(@Nullable BlockPos basePos) {
        this.basePos = basePos;
        // setChanged marks the block entity dirty so the new link is written on the next save.
        this.setChanged();
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        if (this.basePos != null) {
            tag.put("basePos", NbtUtils.writeBlockPos(this.basePos));
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        this.basePos = NbtUtils.readBlockPos(tag, "basePos").orElse(null);
    }
}
