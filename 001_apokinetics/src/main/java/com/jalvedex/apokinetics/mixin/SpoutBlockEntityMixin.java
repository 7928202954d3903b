/*
 * Applies machine gem effects to a spout in two ways. The fillItem call inside whenItemHeld runs
 * with this spout pushed as MachineGemRuntime's processing context. After each tick, the remaining
 * processingTicks are cut by a gem-derived amount, but never below a minimum.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.fluids.spout.SpoutBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SpoutBlockEntity.class, remap = false)
public abstract class SpoutBlockEntityMixin {
    /**
     * Shadows the spout's own countdown so the tick hook can read and shorten it directly.
     */
    @Shadow
    public int processingTicks;

    @WrapOperation(
        method = "whenItemHeld",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/fluids/spout/FillingBySpout;fillItem(Lnet/minecraft/world/level/Level;ILnet/minecraft/world/item/ItemStack;Lnet/minecraftforge/fluids/FluidStack;)Lnet/minecraft/world/item/ItemStack;"
        ),
        require = 0,
        expect = 1
    )
    private ItemStack apokinetics$scopeFillingRecipe(
        Level level,
        int requiredAmount,
        ItemStack input,
        FluidStack fluid,
        Operation<ItemStack> original
    ) {
        // Saving the depth first lets the finally block restore the context to exactly that depth
        // rather than popping one entry.
        int depth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext((SpoutBlockEntity) (Object) this);
        try {
            return original.call(level, requiredAmount, input, fluid);
        }
        finally {
            MachineGemRuntime.restoreProcessingContextDepth(depth);
        }
    }

    @Inject(method = "tick", at = @At("RETURN"), require = 0, expect = 1)
    private void apokinetics$accelerateProcessing(CallbackInfo ci) {
        SpoutBlockEntity self = (SpoutBlockEntity) (Object) this;
        int minimumTicks = MachineGemRuntime.minimumFluidMachineProcessingTicks();
        // Nothing is cut once the timer is at or under the minimum, or when m_58904_() is null,
        // because that object's random source is needed below.
        if (this.processingTicks <= minimumTicks || self.m_58904_() == null) {
            return;
        }

        int extra = MachineGemRuntime.extraFluidMachineProcessingTicks(self, self.m_58904_().f_46441_);
        // Clamped at the minimum: with a minimum of 5, processingTicks of 8 and extra of 6, the
        // result 8 - 6 = 2 is raised to 5.
        this.processingTicks = Math.max(minimumTicks, this.processingTicks - extra);
    }
}
