/*
 * Runs each Create press entry point inside a MachineGemRuntime processing context for this press,
 * so gem lookups made during the original processing see this machine. Every wrapper records the
 * context depth before pushing and restores it in finally, which unwinds the stack even when the
 * original call throws or leaves extra entries. After processing, the belt path adds a preserved
 * copy of the input to the outputs, the world path respawns one after a recipe is applied to an
 * item entity, and the shrink inside world processing can be reduced to zero so the input is kept.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MechanicalPressBlockEntity.class, remap = false)
public abstract class MechanicalPressBlockEntityMixin {
    @WrapMethod(method = "tryProcessInBasin", require = 0, expect = 1)
    private boolean apokinetics$withBasinContext(boolean simulate, Operation<Boolean> original) {
        // Restoring to this recorded depth rather than popping once keeps the stack correct if
        // nested processing pushed more contexts.
        int previousDepth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext((MechanicalPressBlockEntity) (Object) this);
        try {
            return original.call(simulate);
        } finally {
            MachineGemRuntime.restoreProcessingContextDepth(previousDepth);
        }
    }

    @WrapMethod(method = "tryProcessInWorld", require = 0, expect = 1)
    private boolean apokinetics$withWorldContext(ItemEntity entity, boolean simulate, Operation<Boolean> original) {
        int previousDepth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext((MechanicalPressBlockEntity) (Object) this);
        try {
            return original.call(entity, simulate);
        } finally {
            MachineGemRuntime.restoreProcessingContextDepth(previousDepth);
        }
    }

    @WrapMethod(method = "tryProcessOnBelt", require = 0, expect = 1)
    private boolean apokinetics$withBeltContext(TransportedItemStack input, List<ItemStack> outputList,
                                                boolean simulate, Operation<Boolean> original) {
        MechanicalPressBlockEntity self = (MechanicalPressBlockEntity) (Object) this;
        int previousDepth = MachineGemRuntime.processingContextDepth();
        MachineGemRuntime.pushProcessingContext(self);
        try {
            boolean processed = original.call(input, outputList, simulate);
            // Only a real, non-simulated run with an output list and a level whose f_46443_ flag
            // is false gets a preserved remainder; simulated checks must not create items.
            if (processed && !simulate && outputList != null && self.m_58904_() != null && !self.m_58904_().f_46443_) {
                // Mirrors how much input one press consumed: the whole stack when bulk processing
                // is allowed or the stack holds one item, otherwise one; e.g. a stack of 5 gives 5
                // with bulk and 1 without.
                int consumed = (self.canProcessInBulk() || input.stack.m_41613_() == 1) ? input.stack.m_41613_() : 1;
                // The level's f_46441_ random source is passed in, so whether anything is
                // preserved can vary per run.
                ItemStack preserved = MachineGemRuntime.preservedInputRemainder(self, input.stack, consumed,
                        self.m_58904_().f_46441_);
                if (!preserved.m_41619_()) {
                    // Appended after the original outputs, so the preserved input leaves the press
                    // with the products.
                    outputList.add(preserved);
                }
            }
            return processed;
        } finally {
            MachineGemRuntime.restoreProcessingContextDepth(previousDepth);
        }
    }

    @WrapOperation(
            method = "tryProcessInWorld",
            at = @At(value = "INVOKE",
                    target = "Lcom/simibubi/create/foundation/recipe/RecipeApplier;applyRecipeOn(" +
                            "Lnet/minecraft/world/entity/item/ItemEntity;" +
                            "Lnet/minecraft/world/item/crafting/Recipe;Z)V"),
            require = 0,
            expect = 1)
    private void apokinetics$preserveBulkWorldInput(ItemEntity entity, Recipe<?> recipe, boolean returnProcessingRemainder,
                                                    Operation<Void> original) {
        MechanicalPressBlockEntity self = (MechanicalPressBlockEntity) (Object) this;
        Level level = entity.m_9236_();
        // Stack copy, position and motion are captured before the recipe call so the remainder is
        // computed from the input as it was before processing and the respawned item appears where
        // the original was.
        ItemStack inputBefore = entity.m_32055_().m_41777_();
        Vec3 pos = entity.m_20182_();
        Vec3 motion = entity.m_20184_();
        original.call(entity, recipe, returnProcessingRemainder);
        // With no level or a level whose f_46443_ flag is set, nothing is preserved; otherwise the
        // whole pre-recipe count is offered to the runtime.
        ItemStack preserved = level == null || level.f_46443_ ? ItemStack.f_41583_
                : MachineGemRuntime.preservedInputRemainder(self, inputBefore, inputBefore.m_41613_(), level.f_46441_);
        apokinetics$spawnPreservedInput(level, pos, motion, preserved);
    }

    @WrapOperation(method = "tryProcessInWorld", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", remap = true), require = 0, expect = 1)
    private void apokinetics$preserveSingleWorldInput(ItemStack stack, int amount, Operation<Void> original) {
        MechanicalPressBlockEntity self = (MechanicalPressBlockEntity) (Object) this;
        Level level = self.m_58904_();
        boolean preserve = level != null && !level.f_46443_
                && MachineGemRuntime.shouldPreserveInput(self, stack, level.f_46441_);
        // Passing 0 instead of the requested amount leaves the stack untouched, which is how a
        // single input is kept; the runtime is only asked on a non-null level whose f_46443_ flag
        // is false.
        original.call(stack, preserve ? 0 : amount);
    }

    @Unique
    private static void apokinetics$spawnPreservedInput(Level level, Vec3 pos, Vec3 motion, ItemStack preserved) {
        // Returns early for the same level conditions as the callers and for a stack that m_41619_
        // reports, so callers can pass ItemStack.f_41583_ freely.
        if (level == null || level.f_46443_ || preserved.m_41619_()) {
            return;
        }
        ItemEntity restored = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, preserved);
        restored.m_32060_();
        // The motion captured before processing is reapplied so the respawned stack keeps moving
        // like the consumed one.
        restored.m_20256_(motion);
        level.m_7967_(restored);
    }
}
