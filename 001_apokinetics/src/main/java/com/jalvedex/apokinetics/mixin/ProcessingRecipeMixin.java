/*
 * Lets MachineGemRuntime take over the result roll of Create processing recipes. At the start of
 * rollResults, the runtime receives the recipe, its rollable outputs, the random source and the
 * forced-result supplier. Any non-null list it returns becomes the roll's result.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProcessingRecipe.class)
public abstract class ProcessingRecipeMixin {
    /**
     * Shadowed so the recipe's forced-result supplier can be passed to the runtime along with the
     * outputs.
     */
    @Shadow private Supplier<ItemStack> forcedResult;

    @Inject(method = "rollResults(Ljava/util/List;Lnet/minecraft/util/RandomSource;)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    private void apokinetics$rollGemAdjustedResults(List<ProcessingOutput> rollableResults, RandomSource randomSource, CallbackInfoReturnable<List<ItemStack>> cir) {
        List<ItemStack> adjusted = MachineGemRuntime.rollProcessingResults((ProcessingRecipe) (Object) this, rollableResults, randomSource, forcedResult);

        // A null result falls back to the original roll
        if (adjusted != null) {
            // Setting a return value on this cancellable HEAD injection skips the original
            // rollResults body entirely.
            cir.setReturnValue(adjusted);
        }
    }
}
