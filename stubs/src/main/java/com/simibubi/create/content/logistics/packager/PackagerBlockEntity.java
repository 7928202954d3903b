// Stand-in for Create's PackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.logistics.box.PackageItem;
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
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A packager on the inventory behind it: activated, it packs up to nine stacks of the inventory into a package, which
 * leaves by its front when the 20-tick animation is over; a package given to it is unpacked into the inventory.
 */
public class PackagerBlockEntity extends SmartBlockEntity {
    public PackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Ticks left in the packing animation (a cycle starts at 20). */
    public int animationTicks;
    public int buttonCooldown;
    /** The package being sent out while the animation runs. */
    public ItemStack heldBox = ItemStack.EMPTY;

    @Override
    public void tick() {
        super.tick();
        if (buttonCooldown > 0) buttonCooldown--;
        if (animationTicks <= 0 || --animationTicks > 0 || heldBox.isEmpty() || getLevel().isClientSide()) return;
        Vec3 at = Vec3.atCenterOf(getBlockPos().relative(getBlockState().getValue(PackagerBlock.FACING)));
        getLevel().addFreshEntity(new ItemEntity(getLevel(), at.x, at.y, at.z, heldBox));
        heldBox = ItemStack.EMPTY;
        notifyUpdate();
    }

    /** How far the tray is out while a package moves, 0 to 1. */
    public float getTrayOffset(float partialTicks) {
        float ticks = Math.max(0, animationTicks - partialTicks);
        return Math.min(1, ticks / 20f);
    }

    /** A redstone pulse: packs, unless the last pulse is too recent. */
    public void activate() {
        if (buttonCooldown > 0) return;
        buttonCooldown = 40;
        attemptToSend();
        notifyUpdate();
    }

    public void attemptToSend() {
        IItemHandler inventory = targetInventory();
        if (animationTicks > 0 || inventory == null) return;
        List<ItemStack> packed = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSlots() && packed.size() < PackageItem.SLOTS; slot++) {
            ItemStack extracted = inventory.extractItem(slot, 64, false);
            if (!extracted.isEmpty()) packed.add(extracted);
        }
        if (!packed.isEmpty()) send(PackageItem.containing(packed));
    }

    /** Starts a cycle that sends the package out. */
    protected void send(ItemStack box) {
        heldBox = box;
        animationTicks = 20;
        notifyUpdate();
    }

    /** Unpacks the package into the inventory behind when all of it fits (simulate only checks); starts a cycle. */
    public boolean unwrapBox(ItemStack box, boolean simulate) {
        IItemHandler inventory = targetInventory();
        if (animationTicks > 0 || inventory == null) return false;
        ItemStackHandler contents = PackageItem.getContents(box);
        ItemStackHandler trial = new ItemStackHandler(inventory.getSlots());
        for (int slot = 0; slot < inventory.getSlots(); slot++) trial.setStackInSlot(slot, inventory.getStackInSlot(slot).copy());
        for (int slot = 0; slot < contents.getSlots(); slot++) {
            if (!ItemHandlerHelper.insertItem(trial, contents.getStackInSlot(slot), false).isEmpty()) return false;
        }
        if (simulate) return true;
        for (int slot = 0; slot < contents.getSlots(); slot++) ItemHandlerHelper.insertItem(inventory, contents.getStackInSlot(slot), false);
        send(ItemStack.EMPTY);
        return true;
    }

    /** The item handler of the block behind it, or null. */
    protected IItemHandler targetInventory() {
        Direction facing = getBlockState().getValue(PackagerBlock.FACING);
        BlockEntity behind = getLevel() == null ? null : getLevel().getBlockEntity(getBlockPos().relative(facing.getOpposite()));
        return behind == null ? null : behind.getCapability(ForgeCapabilities.ITEM_HANDLER, facing).orElse(null);
    }
}
