/*
 * A Mixin invoker interface that lets other code call the pasture block entity's saveAdditional
 * and loadAdditional directly, writing to or reading from a given CompoundTag with a registry
 * lookup.
 */
package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PokemonPastureBlockEntity.class)
public interface PokemonPastureBlockEntityAccessor {
    @Invoker("saveAdditional")
    void allthemons$saveAdditional(CompoundTag nbt, HolderLookup.Provider registryLookup);

    @Invoker("loadAdditional")
    void allthemons$loadAdditional(CompoundTag nbt, HolderLookup.Provider registryLookup);
}
