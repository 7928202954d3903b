/*
 * Redirects the block entity and block state lookups inside Cobblemon's server-side pasture
 * request handler to PikaPowerPastureBridge. The handler then works with whatever the bridge
 * returns for the requested position instead of reading the level directly.
 */
package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.net.serverhandling.pasture.PasturePokemonHandler;

import net.welsafen.allthemons.util.PikaPowerPastureBridge;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Pasturing from the pasture screen looks up the pasture at the player's link; a Pika Power answers
 * there with its pasture helper and the pasture block state.
 */
@Mixin(PasturePokemonHandler.class)
public abstract class MixinPasturePokemonHandler {
    @Redirect(method = "handle", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getBlockEntity(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/entity/BlockEntity;"))
    private BlockEntity allthemons$pikaPowerBlockEntity(Level level, BlockPos pos) {
        // Every getBlockEntity call in handle passes through the bridge, with the same level and
        // position the handler asked for.
        return PikaPowerPastureBridge.resolveBlockEntity(level, pos);
    }

    @Redirect(method = "handle", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
    private BlockState allthemons$pikaPowerBlockState(Level level, BlockPos pos) {
        // The block state lookup is redirected as well, so both lookups the handler makes go
        // through the same bridge.
        return PikaPowerPastureBridge.resolveBlockState(level, pos);
    }
}
