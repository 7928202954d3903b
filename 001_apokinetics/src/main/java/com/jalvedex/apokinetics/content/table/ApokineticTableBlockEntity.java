/*
 * A block entity that holds one item accepted by GemRotation and, while it spins, feeds rotation
 * into that item on a server-side timer. The one-slot handler is both the stored state and the
 * capability offered to other blocks, and each change to it marks the entity dirty, syncs it and
 * refreshes its stress on the kinetic network. Stress drawn grows with the item's GemRotation
 * level and can be capped by a configured budget divided by speed. Inventory and the tick counter
 * are saved in NBT, and the contents drop when the entity is destroyed.
 */
package com.jalvedex.apokinetics.content.table;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.item.ItemHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Clearable;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class ApokineticTableBlockEntity extends KineticBlockEntity implements Clearable, MenuProvider {
    /**
     * Any insertion path, including automation through the capability, is limited to one item that
     * GemRotation.canReceiveRotation accepts.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return GemRotation.canReceiveRotation(stack);
        }

        // Keeping these three calls here means every slot change, whether from a click, the menu
        // or setStackInSlot in tick, is saved, synced and reflected in network stress.
        @Override
        protected void onContentsChanged(int slot) {
            ApokineticTableBlockEntity.this.m_6596_();
            ApokineticTableBlockEntity.this.sendData();
            ApokineticTableBlockEntity.this.updateStressImpact();
        }
    };
    /**
     * Rebuilt in reviveCaps because invalidateCaps invalidates this instance.
     */
    private LazyOptional<ItemStackHandler> itemCapability = LazyOptional.of(() -> this.inventory);
    /**
     * Ticks counted toward the next charge; saved so partial progress survives a reload.
     */
    private int rotationTick;

    public ApokineticTableBlockEntity(BlockPos pos, BlockState state) {
        this(AKRegistries.APOKINETIC_TABLE_BE.get(), pos, state);
    }

    public ApokineticTableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    /**
     * Server-only. Once per configured charge interval of running, adds rotation equal to the
     * absolute speed times the configured gain scale, rounded; e.g. at -32 RPM and scale 1 each
     * step adds 32. An empty slot, an invalid item or a stop resets the counter.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.f_58857_ == null) {
            return;
        }

        if (this.f_58857_.f_46443_) {
            return;
        }

        ItemStack stack = this.getHeldStack();
        // Resetting here makes the interval start over from zero after any interruption.
        if (stack.m_41619_() || !GemRotation.canReceiveRotation(stack) || this.getSpeed() == 0.0F) {
            this.rotationTick = 0;
            return;
        }

        this.rotationTick++;
        if (this.rotationTick < AKConfig.APOKINETIC_TABLE_CHARGE_INTERVAL_TICKS.get()) {
            return;
        }
        this.rotationTick = 0;

        // Math.max keeps a negative scale from giving a negative gain; a product that rounds to
        // zero adds nothing yet still used up the interval.
        long gain = Math.max(0L, Math.round(Math.abs(this.getSpeed()) * AKConfig.APOKINETIC_TABLE_ROTATION_GAIN_SCALE.get()));
        if (gain <= 0L) {
            return;
        }

        int previousLevel = GemRotation.level(stack);
        // When GemRotation.add returns false nothing is stored or synced.
        if (!GemRotation.add(stack, gain)) {
            return;
        }

        // Writing the same stack back fires onContentsChanged, which marks dirty, syncs and
        // updates stress.
        this.inventory.setStackInSlot(0, stack);
        // A level change also changes the stress impact, so stress is pushed again with a sync.
        if (GemRotation.level(stack) != previousLevel) {
            this.updateStressImpact();
            this.sendData();
        }
        this.m_6596_();
    }

    /**
     * Stores the value in lastStressApplied so the cached figure matches what was reported.
     */
    @Override
    public float calculateStressApplied() {
        float impact = this.currentStressImpact();
        this.lastStressApplied = impact;
        return impact;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // The handler is offered on every side except DOWN, the shaft face; a null side also
        // passes this check.
        if (capability == ForgeCapabilities.ITEM_HANDLER && side != Direction.DOWN) {
            return this.itemCapability.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        this.itemCapability = LazyOptional.of(() -> this.inventory);
    }

    /**
     * Contents drop only when the entity has a level, and super.destroy runs first.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (this.f_58857_ != null) {
            ItemHelper.dropContents(this.f_58857_, this.f_58858_, this.inventory);
        }
    }

    /**
     * Clears the slot through the handler, so onContentsChanged fires as well.
     */
    @Override
    public void m_6211_() {
        this.inventory.setStackInSlot(0, ItemStack.f_41583_);
    }

    public ItemStackHandler inventory() {
        return this.inventory;
    }

    public ItemStack getHeldStack() {
        return this.inventory.getStackInSlot(0);
    }

    /**
     * Empty input clears the slot; otherwise only one item is stored even if a larger stack is
     * passed.
     */
    public void setHeldStack(ItemStack stack) {
        this.inventory.setStackInSlot(0, stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1));
    }

    /**
     * Rounded absolute speed, so -32.4 RPM reports 32.
     */
    public int currentRpm() {
        return Math.round(Math.abs(this.getSpeed()));
    }

    public boolean isRunning() {
        return !this.getHeldStack().m_41619_() && this.getSpeed() != 0.0F;
    }

    /**
     * Example: base 4, level multiplier 2 and held level 3 give exponent 2 and impact 16; with max
     * units 256 at theoretical speed 32 the cap is 8, so 8 is returned. Levels 0 and 1 both use
     * the base value, and a non-positive base returns 0.
     */
    public float currentStressImpact() {
        double baseImpact = AKConfig.APOKINETIC_TABLE_STRESS_IMPACT.get();
        if (baseImpact <= 0.0) {
            return 0.0F;
        }

        int exponent = Math.max(0, GemRotation.level(this.getHeldStack()) - 1);
        double multiplier = Math.pow(AKConfig.APOKINETIC_TABLE_STRESS_LEVEL_MULTIPLIER.get(), exponent);
        double impact = baseImpact * multiplier;

        double maxStressUnits = AKConfig.APOKINETIC_TABLE_MAX_STRESS_UNITS.get();
        // Uses theoretical speed, and the cap is skipped when that speed is zero or the maximum is
        // not positive.
        double speed = Math.abs(this.getTheoreticalSpeed());
        if (maxStressUnits > 0.0 && speed > 0.0) {
            impact = Math.min(impact, maxStressUnits / speed);
        }

        // Clamping to Float.MAX_VALUE keeps a large level exponent from turning into infinity when
        // cast to float.
        return (float) Math.min(Float.MAX_VALUE, impact);
    }

    /**
     * Stress is pushed only on the server with an attached network; elsewhere the call does
     * nothing.
     */
    private void updateStressImpact() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !this.hasNetwork()) {
            return;
        }
        this.getOrCreateNetwork().updateStressFor(this, this.calculateStressApplied());
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.apokinetics.apokinetic_table");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ApokineticTableMenu(containerId, inventory, this);
    }

    /**
     * The slot and the counter are written before super.write, and read mirrors that order.
     */
    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.m_128365_("Inventory", this.inventory.serializeNBT());
        compound.m_128405_("RotationTick", this.rotationTick);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        this.inventory.deserializeNBT(compound.m_128469_("Inventory"));
        this.rotationTick = compound.m_128451_("RotationTick");
        super.read(compound, clientPacket);
    }
}
