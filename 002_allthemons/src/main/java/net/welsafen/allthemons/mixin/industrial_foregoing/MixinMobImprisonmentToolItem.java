/*
 * Injects at the head of the Imprisonment Tool's capture method. When the target is a Pokemon
 * entity whose Pokemon reports an owner entity, capture returns false and the original body never
 * runs. Every other target goes through the tool's normal logic.
 */
package net.welsafen.allthemons.mixin.industrial_foregoing;

import com.buuz135.industrial.item.MobImprisonmentToolItem;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevent the Imprisonment Tool from capturing non-wild Pokemon (ie. those with an owner)
 */
@Mixin(MobImprisonmentToolItem.class)
public class MixinMobImprisonmentToolItem {
    @Inject(at = @At("HEAD"), method = "capture", cancellable = true)
    private void captureOwnedMons(ItemStack stack, LivingEntity target, Player player, CallbackInfoReturnable<Boolean> cir) {
        if(target instanceof PokemonEntity pokemonEntity) {
            // The test relies only on getOwnerEntity being non-null, so a null result lets the
            // capture proceed.
            if (pokemonEntity.getPokemon().getOwnerEntity() != null) {
                cir.setReturnValue(false);
                // Cancelling after setting the value makes the injected method return false at
                // once.
                cir.cancel();
            }
        }
    }
}
