// Stand-in for Create's BlazeBurnerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;

/** A blaze burner: burns fuel for a time; its heat follows the fuel. */
public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // Create listens for eggs thrown at burners on Forge's bus (here from the first use of the class).
    static {
        MinecraftForge.EVENT_BUS.register(BlazeBurnerHandler.class);
    }

    /** What the burner burns now: nothing, normal fuel, or special (blaze cake) fuel. */
    public enum FuelType { NONE, NORMAL, SPECIAL }

    protected FuelType activeFuel = FuelType.NONE;
    protected int remainingBurnTime;
    public boolean isCreative;
    protected LerpedFloat headAngle = LerpedFloat.linear();
    public LerpedFloat headAnimation = LerpedFloat.linear();

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || isCreative) return;
        if (remainingBurnTime > 0) remainingBurnTime--;
        if (remainingBurnTime <= 0 && activeFuel != FuelType.NONE) {
            activeFuel = FuelType.NONE;
            updateBlockState();
        }
    }

    /** Most ticks of fuel a burner holds. */
    public static final int MAX_HEAT_CAPACITY = 10000;

    /**
     * Takes the stack as fuel: a blaze cake burns as special fuel for 1000 ticks, another item as normal fuel
     * for its burn time. Weaker fuel than the one burning is refused; stronger fuel replaces it; the same fuel
     * adds its time, refused when it does not fit under the capacity unless forceOverflow (then capped). With
     * simulate nothing changes. True when the fuel is taken.
     */
    public boolean tryUpdateFuel(ItemStack itemStack, boolean forceOverflow, boolean simulate) {
        boolean cake = itemStack.is(AllItems.BLAZE_CAKE.get());
        FuelType type = cake ? FuelType.SPECIAL : FuelType.NORMAL;
        int burnTime = cake ? 1000 : itemStack.getItem().getBurnTime(itemStack, null);
        if (burnTime <= 0 || type.ordinal() < activeFuel.ordinal()) return false;
        int newBurnTime = burnTime;
        if (type == activeFuel) {
            if (remainingBurnTime + burnTime > MAX_HEAT_CAPACITY && !forceOverflow) return false;
            newBurnTime = Math.min(remainingBurnTime + burnTime, MAX_HEAT_CAPACITY);
        }
        if (simulate) return true;
        activeFuel = type;
        remainingBurnTime = newBurnTime;
        updateBlockState();
        notifyUpdate();
        return true;
    }

    public FuelType getActiveFuel() {
        return activeFuel;
    }

    public int getRemainingBurnTime() {
        return remainingBurnTime;
    }

    /** Heat level the fuel gives: seething on special fuel, kindled on normal, smouldering otherwise. */
    public BlazeBurnerBlock.HeatLevel getHeatLevelFromFuel() {
        if (isCreative) return getHeatLevelFromBlock();
        return switch (activeFuel) {
            case SPECIAL -> BlazeBurnerBlock.HeatLevel.SEETHING;
            // Never fading in this stub; Create shows fading when normal fuel runs low.
            case NORMAL -> BlazeBurnerBlock.HeatLevel.KINDLED;
            default -> BlazeBurnerBlock.HeatLevel.SMOULDERING;
        };
    }

    public BlazeBurnerBlock.HeatLevel getHeatLevelFromBlock() {
        return BasinBlockEntity.getHeatLevelOf(getBlockState());
    }

    protected void updateBlockState() {
        if (getLevel() == null || !getBlockState().hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) return;
        BlazeBurnerBlock.HeatLevel heat = getHeatLevelFromFuel();
        if (getBlockState().getValue(BlazeBurnerBlock.HEAT_LEVEL) != heat)
            getLevel().setBlockAndUpdate(getBlockPos(), getBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heat));
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        if (!isCreative) {
            compound.putInt("fuelLevel", activeFuel.ordinal());
            compound.putInt("burnTimeRemaining", remainingBurnTime);
        } else {
            compound.putBoolean("isCreative", true);
        }
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        activeFuel = FuelType.values()[compound.getInt("fuelLevel")];
        remainingBurnTime = compound.getInt("burnTimeRemaining");
        isCreative = compound.getBoolean("isCreative");
        super.read(compound, clientPacket);
    }
}
