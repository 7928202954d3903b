/*
 * Lengthens blaze burner fuel according to the machine's IGNITION gem bonus and keeps that
 * extension consistent when the bonus changes. Fuel updates and ticks snapshot fuel type and burn
 * time at HEAD, and the RETURN hooks compare against the snapshot so that only newly added time is
 * extended. The last applied multiplier is stored, saved to NBT and used to rescale the remaining
 * burn time whenever the bonus differs, with NaN meaning unknown. The extension interface methods
 * route egg fuel and bonus changes through the same stored multiplier.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.socket.BlazeBurnerFuelExtension;
import com.jalvedex.apokinetics.content.socket.MachineGemEffects;
import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BlazeBurnerBlockEntity.class, remap = false)
public abstract class BlazeBurnerBlockEntityMixin implements BlazeBurnerFuelExtension {
    @Unique
    private static final String apokinetics$FUEL_MULTIPLIER_TAG = "ApokineticsFuelMultiplier";

    @Shadow protected BlazeBurnerBlockEntity.FuelType activeFuel;
    @Shadow protected int remainingBurnTime;
    @Shadow public boolean isCreative;

    /**
     * Snapshot taken at the start of tryUpdateFuel and compared at its return to find how much
     * burn time the update added.
     */
    @Unique private BlazeBurnerBlockEntity.FuelType apokinetics$fuelBeforeUpdate = BlazeBurnerBlockEntity.FuelType.NONE;
    @Unique private int apokinetics$burnTimeBeforeUpdate;
    /**
     * Snapshot taken at the start of tick, used to detect the switch from nearly spent special
     * fuel to fresh normal fuel.
     */
    @Unique private BlazeBurnerBlockEntity.FuelType apokinetics$fuelBeforeTick = BlazeBurnerBlockEntity.FuelType.NONE;
    @Unique private int apokinetics$burnTimeBeforeTick;
    /**
     * The multiplier that the current remaining burn time was last scaled with. NaN means unknown,
     * and in that case reconciling adopts the current multiplier without rescaling.
     */
    @Unique private double apokinetics$appliedFuelMultiplier = Double.NaN;

    @Inject(method = "tryUpdateFuel", at = @At("HEAD"), require = 0)
    private void apokinetics$captureFuelBeforeUpdate(ItemStack stack, boolean forceOverflow, boolean simulate, CallbackInfoReturnable<Boolean> cir) {
        // Real updates first rescale the remaining time to the current bonus, so the snapshot
        // below already reflects it. Simulated calls change nothing.
        if (!simulate) {
            this.apokinetics$reconcileFuelMultiplier();
        }

        this.apokinetics$fuelBeforeUpdate = this.activeFuel;
        this.apokinetics$burnTimeBeforeUpdate = this.remainingBurnTime;
    }

    @Inject(method = "tryUpdateFuel", at = @At("RETURN"), require = 0)
    private void apokinetics$storeAndSyncExactFuelTime(ItemStack stack, boolean forceOverflow, boolean simulate, CallbackInfoReturnable<Boolean> cir) {
        if (simulate || !cir.getReturnValueZ()) {
            return;
        }

        BlazeBurnerBlockEntity burner = (BlazeBurnerBlockEntity) (Object) this;
        double bonus = MachineGemEffects.bonus(burner, MachineGem.IGNITION);
        this.apokinetics$appliedFuelMultiplier = MachineGemRuntime.ignitionFuelMultiplier(bonus);
        if (bonus > 0.0D && this.remainingBurnTime > 0) {
            // When the fuel type is the same and no time was lost, the update topped up existing
            // fuel, so only the added part is extended. For example, 1000 ticks before and 2600
            // after gives 1600 added; that amount is extended and then added back onto 1000 with
            // saturation.
            if (this.activeFuel == this.apokinetics$fuelBeforeUpdate
                    && this.remainingBurnTime >= this.apokinetics$burnTimeBeforeUpdate) {
                int addedFuel = this.remainingBurnTime - this.apokinetics$burnTimeBeforeUpdate;
                this.remainingBurnTime = MachineGemRuntime.saturatingAddFuelTicks(
                        this.apokinetics$burnTimeBeforeUpdate,
                        MachineGemRuntime.extendFuelTicks(addedFuel, bonus)
                );
            } else {
                // Otherwise the fuel was replaced, so the whole new burn time is extended.
                this.remainingBurnTime = MachineGemRuntime.extendFuelTicks(this.remainingBurnTime, bonus);
            }
        }

        if (burner.m_58904_() != null && !burner.m_58904_().f_46443_) {
            burner.notifyUpdate();
        }
    }

    @Inject(method = "tick", at = @At("HEAD"), require = 0)
    private void apokinetics$captureFuelBeforeTick(CallbackInfo ci) {
        this.apokinetics$fuelBeforeTick = this.activeFuel;
        this.apokinetics$burnTimeBeforeTick = this.remainingBurnTime;
    }

    @Inject(method = "tick", at = @At("RETURN"), require = 0)
    private void apokinetics$extendSpecialFuelFallback(CallbackInfo ci) {
        BlazeBurnerBlockEntity burner = (BlazeBurnerBlockEntity) (Object) this;
        if (burner.m_58904_() == null || burner.m_58904_().f_46443_ || this.isCreative) {
            return;
        }

        // Only the tick in which special fuel with at most 1 tick left became normal fuel with
        // exactly 5000 ticks is handled. Creative burners, a missing level and a set f_46443_ flag
        // were already skipped above.
        if (this.apokinetics$fuelBeforeTick != BlazeBurnerBlockEntity.FuelType.SPECIAL
                || this.apokinetics$burnTimeBeforeTick > 1
                || this.activeFuel != BlazeBurnerBlockEntity.FuelType.NORMAL
                || this.remainingBurnTime != 5000) {
            return;
        }

        double bonus = MachineGemEffects.bonus(burner, MachineGem.IGNITION);
        if (bonus <= 0.0D) {
            return;
        }

        this.remainingBurnTime = MachineGemRuntime.extendFuelTicks(this.remainingBurnTime, bonus);
        this.apokinetics$appliedFuelMultiplier = MachineGemRuntime.ignitionFuelMultiplier(bonus);
        burner.notifyUpdate();
    }

    @Inject(method = "tick", at = @At("RETURN"), require = 0)
    private void apokinetics$resetFinishedFuelMultiplier(CallbackInfo ci) {
        // Once the burner has no fuel or no time left, the stored multiplier is reset to 1.0
        // instead of keeping the value from the spent fuel.
        if (this.activeFuel == BlazeBurnerBlockEntity.FuelType.NONE || this.remainingBurnTime <= 0) {
            this.apokinetics$appliedFuelMultiplier = 1.0D;
        }
    }

    @Inject(method = "write", at = @At("TAIL"), require = 0)
    private void apokinetics$writeFuelMultiplier(CompoundTag compound, boolean clientPacket, CallbackInfo ci) {
        // Skipped when no time remains or the multiplier is NaN, infinite or not positive; the
        // read hook then yields NaN for the missing key.
        if (this.remainingBurnTime > 0
                && Double.isFinite(this.apokinetics$appliedFuelMultiplier)
                && this.apokinetics$appliedFuelMultiplier > 0.0D) {
            compound.m_128347_(apokinetics$FUEL_MULTIPLIER_TAG, this.apokinetics$appliedFuelMultiplier);
        }
    }

    @Inject(method = "read", at = @At("TAIL"), require = 0)
    private void apokinetics$readFuelMultiplier(CompoundTag compound, boolean clientPacket, CallbackInfo ci) {
        // A missing key yields NaN, so the next reconcile adopts the current multiplier instead of
        // rescaling from it.
        this.apokinetics$appliedFuelMultiplier = compound.m_128441_(apokinetics$FUEL_MULTIPLIER_TAG)
                ? compound.m_128459_(apokinetics$FUEL_MULTIPLIER_TAG)
                : Double.NaN;
    }

    @Override
    public int apokinetics$extendAdditionalFuel(int vanillaNewBurnTime) {
        // Added fuel is measured against the current burn time and clamped at zero, and the
        // vanilla value is returned unchanged when nothing was added. For example, 100 remaining
        // and a vanilla result of 500 gives 400 added.
        int addedFuel = Math.max(0, vanillaNewBurnTime - this.remainingBurnTime);
        if (addedFuel <= 0) {
            return vanillaNewBurnTime;
        }

        BlazeBurnerBlockEntity burner = (BlazeBurnerBlockEntity) (Object) this;
        double bonus = MachineGemEffects.bonus(burner, MachineGem.IGNITION);
        // Reconciling may rescale remainingBurnTime before the sum below, but addedFuel was
        // measured beforehand, so only the newly added ticks are extended.
        this.apokinetics$reconcileFuelMultiplier();
        this.apokinetics$appliedFuelMultiplier = MachineGemRuntime.ignitionFuelMultiplier(bonus);
        return MachineGemRuntime.saturatingAddFuelTicks(
                this.remainingBurnTime,
                MachineGemRuntime.extendFuelTicks(addedFuel, bonus)
        );
    }

    @Override
    public void apokinetics$changeIgnitionBonus(double previousBonus, double currentBonus) {
        if (this.isCreative || this.activeFuel == BlazeBurnerBlockEntity.FuelType.NONE || this.remainingBurnTime <= 0) {
            return;
        }

        double previousMultiplier = Double.isFinite(this.apokinetics$appliedFuelMultiplier)
                && this.apokinetics$appliedFuelMultiplier > 0.0D
                ? this.apokinetics$appliedFuelMultiplier
                : MachineGemRuntime.ignitionFuelMultiplier(previousBonus);
        double currentMultiplier = MachineGemRuntime.ignitionFuelMultiplier(currentBonus);
        this.remainingBurnTime = MachineGemRuntime.rescaleFuelTicks(
                this.remainingBurnTime,
                previousMultiplier,
                currentMultiplier
        );
        this.apokinetics$appliedFuelMultiplier = currentMultiplier;
    }

    @Unique
    private void apokinetics$reconcileFuelMultiplier() {
        if (this.isCreative || this.activeFuel == BlazeBurnerBlockEntity.FuelType.NONE || this.remainingBurnTime <= 0) {
            return;
        }

        BlazeBurnerBlockEntity burner = (BlazeBurnerBlockEntity) (Object) this;
        double currentMultiplier = MachineGemRuntime.ignitionFuelMultiplier(
                MachineGemEffects.bonus(burner, MachineGem.IGNITION)
        );
        if (Double.isFinite(this.apokinetics$appliedFuelMultiplier) && this.apokinetics$appliedFuelMultiplier > 0.0D) {
            this.remainingBurnTime = MachineGemRuntime.rescaleFuelTicks(
                    this.remainingBurnTime,
                    this.apokinetics$appliedFuelMultiplier,
                    currentMultiplier
            );
        }
        this.apokinetics$appliedFuelMultiplier = currentMultiplier;
    }
}
