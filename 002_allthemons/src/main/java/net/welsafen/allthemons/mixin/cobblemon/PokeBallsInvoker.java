/*
 * Exposes PokeBalls' createDefault through a Mixin invoker, so other code can build a Poke Ball
 * from a path, catch rate modifier, capture effects, catch rate, two resource locations, shake
 * sound pitch and a reference flag.
 */
package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokeball.catching.CaptureEffect;
import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PokeBalls.class)
public interface PokeBallsInvoker {
    @Invoker("createDefault")
    PokeBall invokeCreateDefault(String path, CatchRateModifier catchRateModifier, List<CaptureEffect> captureEffects, float catchRate, ResourceLocation centerPixel, ResourceLocation button, float shakeSoundPitch, boolean reference);
}
