/*
 * Stores a soul count that climbs to ACTIVATION_THRESHOLD and sets the block's LIT property when
 * it gets there. The count is saved as NBT under "souls". It is also carried on the block's item
 * through the SOULS data component, so it survives breaking and placing.
 */
package net.welsafen.allthemons.common.block.entity;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SoulHeartMechanismBlockEntity extends BlockEntity {

    public static final int ABSORB_RADIUS = 10;
    public static final int ACTIVATION_THRESHOLD = 50;
    private int souls;

    public SoulHeartMechanismBlockEntity(BlockPos pos, BlockState blockState) {
        super(AllTheMonsRegistrator.SOUL_HEART_MECHANISM_BLOCK_ENTITY.get(), pos, blockState);
    }

    public int getSouls() {
        return this.souls;
    }

    /**
     * Once the count has reached the threshold, further calls do nothing. For example, 49 becomes
     * 50 and the block is switched to LIT with flag 3. A block that is already LIT is left as it
     * is.
     */
    public void absorbSoul() {
        if (this.souls >= ACTIVATION_THRESHOLD) {
            return;
        }
        this.souls++;
        if (this.level != null && this.souls >= ACTIVATION_THRESHOLD && !this.getBlockState().getValue(BlockStateProperties.LIT)) {
            this.level.setBlock(this.getBlockPos(), this.getBlockState().setValue(BlockStateProperties.LIT, true), 3);
        }
        this.setChanged();
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("souls", this.souls);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.souls = tag.getInt("souls");
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        this.souls = componentInput.getOrDefault(PokemonDataComponents.SOULS.get(), 0);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (this.souls > 0) {
            components.set(PokemonDataComponents.SOULS.get(), this.souls);
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        tag.remove("souls");
    }
}
