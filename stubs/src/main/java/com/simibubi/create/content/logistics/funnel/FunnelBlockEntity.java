// Stand-in for Create's FunnelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.funnel;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

/** A funnel: takes a stack out of the inventory behind it and drops it in front, then waits a cooldown before the next. */
public class FunnelBlockEntity extends SmartBlockEntity {
    public FunnelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private int extractionCooldown;

    /** Starts the wait before the next extraction and returns it (ticks). */
    protected int startCooldown() {
        return extractionCooldown = 10;
    }

    @Override
    public void tick() {
        super.tick();
        // Redstone is ignored here, unlike Create, where a powered funnel stops moving items.
        if (getLevel() == null || getLevel().isClientSide() || extractionCooldown > 0 && --extractionCooldown > 0) return;
        Direction facing = getBlockState().getValue(FunnelBlock.FACING);
        BlockEntity behind = getLevel().getBlockEntity(getBlockPos().relative(facing.getOpposite()));
        IItemHandler inventory = behind == null ? null : behind.getCapability(ForgeCapabilities.ITEM_HANDLER, facing).orElse(null);
        for (int slot = 0; inventory != null && slot < inventory.getSlots(); slot++) {
            ItemStack extracted = inventory.extractItem(slot, 64, false);
            if (extracted.isEmpty()) continue;
            Vec3 at = Vec3.atCenterOf(getBlockPos().relative(facing));
            getLevel().addFreshEntity(new ItemEntity(getLevel(), at.x, at.y, at.z, extracted));
            startCooldown();
            return;
        }
    }

    public int getExtractionCooldown() {
        return extractionCooldown;
    }
}
