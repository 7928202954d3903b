/*
 * Intercepts the Berry Pouch client's Poke Ball model index lookup so seven added ball names get
 * fixed indices 49 through 55, while any other name falls through to the original method.
 */
package net.welsafen.allthemons.mixin.berrypouch;

import com.github.flandre923.berrypouch.ModClientCommon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ModClientCommon.class)
public class MixinModClientCommon {
    @Inject(at = @At("HEAD"), method = "getPokeBallModelIndex", cancellable = true)
    private static void getATMonsPokeBallModelIndex(String name, CallbackInfoReturnable<Float> cir) {
        float override = switch (name) {
            case "allthemodium_ball" -> 49f;
            case "vibranium_ball" -> 50f;
            case "unobtainium_ball" -> 51f;
            case "soul_lava_ball" -> 52f;
            case "ancient_allthemodium_ball" -> 53f;
            case "ancient_vibranium_ball" -> 54f;
            case "ancient_unobtainium_ball" -> 55f;
            default -> 0f;
        };
        // Zero means no override, so an unlisted name lets getPokeBallModelIndex run as usual; for
        // example "vibranium_ball" returns 50 without the original body ever executing.
        if (override > 0) {
            cir.setReturnValue(override);
            cir.cancel();
        }
    }
}
