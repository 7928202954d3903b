/*
 * Makes Cobblemon's addPokecenters do nothing: the injection at its head cancels every call, so
 * the template pool and processor list registries it receives go unused by that method.
 */
package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.world.CobblemonStructures;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CobblemonStructures.class)
public class MixinCobblemonStructures {
    @Inject(at = @At("HEAD"), method = "addPokecenters", cancellable = true)
    private void cancelPokecenters(Registry<StructureTemplatePool> templatePoolRegistry, Registry<StructureProcessorList> processorListRegistry, CallbackInfo ci) {
        // Cancelling at HEAD skips the entire method body, whatever the arguments.
        ci.cancel();
    }
}
