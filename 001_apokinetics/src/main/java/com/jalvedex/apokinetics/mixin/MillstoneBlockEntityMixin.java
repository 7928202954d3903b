/*
 * Lets a gem-equipped millstone keep its input: process runs inside a MachineGemRuntime context
 * for this millstone, and before the original call the runtime decides once whether slot 0's input
 * is preserved. That decision is held in a per-instance flag that the two inner wrappers read
 * during the same call, zeroing the shrink and discarding the crafting remainder so a kept input
 * produces no extra remainder item. The flag and the context depth are reset in finally.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MillstoneBlockEntity.class, remap = false)
public abstract class MillstoneBlockEntityMixin {
    @Unique
    private boolean apokinetics$preserveNextInput;

    @WrapMethod(method = "process", require = 0, expect = 1)
    private void apokinetics$withProcessingContext(Operation<Void> original) {
        MillstoneBlockEntity self = (MillstoneBlockEntity) (Object) this;
        int previousDepth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext(self);
        // Decided before the original runs because processing changes slot 0; a null level leaves
        // the flag false, so nothing is preserved.
        this.apokinetics$preserveNextInput = self.m_58904_() != null && MachineGemRuntime.shouldPreserveInput(self,
                self.inputInv.getStackInSlot(0), self.m_58904_().f_46441_);
        try {
            original.call();
        } finally {
            // Cleared even if the original throws, so a decision never carries over into a later
            // process call.
            this.apokinetics$preserveNextInput = false;
            MachineGemRuntime.restoreProcessingContextDepth(previousDepth);
        }
    }

    @WrapOperation(
            method = "process",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getCraftingRemainingItem()" +
                            "Lnet/minecraft/world/item/ItemStack;",
                    remap = false),
            require = 0,
            expect = 1)
    private ItemStack apokinetics$skipRemainderForPreservedInput(ItemStack stack, Operation<ItemStack> original) {
        // The original is still called and its result dropped only when preserving, keeping the
        // normal remainder for consumed inputs.
        ItemStack remainder = original.call(stack);
        return this.apokinetics$preserveNextInput ? ItemStack.f_41583_ : remainder;
    }

    @WrapOperation(method = "process", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", remap = true), require = 0, expect = 1)
    private void apokinetics$preserveInput(ItemStack stack, int amount, Operation<Void> original) {
        // A shrink of 0 keeps the input stack intact for this cycle.
        original.call(stack, this.apokinetics$preserveNextInput ? 0 : amount);
    }
}
