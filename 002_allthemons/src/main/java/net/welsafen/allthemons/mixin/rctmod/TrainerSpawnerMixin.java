/*
 * Adjusts the trainer spawner's computed spawn weight after it returns. Only positive weights
 * change, and only while the player holds a trainer card. The weight is cut to one percent for a
 * trainer already defeated or one outside the player's current series, so 2.0 becomes 0.02. The
 * player state comes from the target method's local named ps.
 */
package net.welsafen.allthemons.mixin.rctmod;

import com.gitlab.srcmc.rctmod.ModRegistries;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.api.service.TrainerSpawner;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = TrainerSpawner.class)
public class TrainerSpawnerMixin {

    @ModifyReturnValue(method = "computeWeight", at = @At("RETURN"))
    private double reduceIfNotSameSeries(
            double original,
            @Local(argsOnly = true) Player player,
            @Local(argsOnly = true) String trainerId,
            @Local(argsOnly = true) TrainerMobData mobTr,
            @Local(name = "ps") PlayerState ps) {
        // Zero or negative weights are returned as they are, and nothing changes without a trainer
        // card in hand.
        if (original > 0d && player.isHolding(ModRegistries.Items.TRAINER_CARD.get())) {
            if(ps.getDefeatedTrainerIds().contains(trainerId)) {
                return original * 0.01;
            } else if (mobTr.getSeries().noneMatch(ps.getCurrentSeries()::equals)) {
                return original * 0.01;
            }
        }
        return original;
    }

}
