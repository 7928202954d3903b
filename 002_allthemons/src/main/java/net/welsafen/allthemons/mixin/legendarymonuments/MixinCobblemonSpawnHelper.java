/*
 * Hooks the return of the monument spawn helper's moveToAndSpawn. When that call reports success,
 * it finds the server player nearest the spawn coordinates and passes them with the new entity to
 * MonUtil's Pikastar shiny boost.
 */
package net.welsafen.allthemons.mixin.legendarymonuments;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.jorgaomc.legendarymonuments.util.CobblemonSpawnHelper;

import net.welsafen.allthemons.util.MonUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CobblemonSpawnHelper.class)
public class MixinCobblemonSpawnHelper {

    @Inject(method = "moveToAndSpawn", at = @At("RETURN"))
    private static void atmons$applyPikaStarBoost(
            ServerLevel level,
            PokemonEntity entity,
            double x, double y, double z,
            float yaw, float pitch,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // A false result means nothing spawned, so no boost is applied.
        if (!cir.getReturnValue()) {
            return;
        }
        ServerPlayer target = MonUtil.nearestServerPlayer(level, x, y, z);
        MonUtil.applyPikaStarShinyBoost(level, entity, target);
    }

}
