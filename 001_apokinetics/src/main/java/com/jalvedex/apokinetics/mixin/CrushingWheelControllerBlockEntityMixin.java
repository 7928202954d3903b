/*
 * Adds gem effects to Create's crushing wheel controller. applyRecipe is wrapped so that a crusher
 * processing context is pushed for the call and its depth restored afterwards. The wrapper also
 * keeps back part of the input: the kept stack is worked out before the recipe runs, merged back
 * into the inventory after it, and any overflow is dropped as an item entity in front of the
 * controller. Inside tick, one read of crushingspeed and the damage passed to Entity.hurt are also
 * routed through MachineGemRuntime.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlock;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;

import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = CrushingWheelControllerBlockEntity.class, remap = false)
public abstract class CrushingWheelControllerBlockEntityMixin
{
// ────────────────────────────── Shadows ───────────────────────────────────────────────────────

    @Shadow public ProcessingInventory inventory;

// ────────────────────────────── Wrappers ──────────────────────────────────────────────────────

    @WrapMethod(method = "applyRecipe", require = 0, expect = 1)
    private void apokinetics$scopePairRecipe(Operation<Void> original)
    {
        var self = (CrushingWheelControllerBlockEntity) (Object) this;
        // The depth returned here is restored in the finally block, so the context is unwound even
        // if the recipe throws.
        var previousDepth = MachineGemRuntime.pushCrusherProcessingContext(self);
        var preservedInput = ItemStack.f_41583_;
        try
        {
            // The kept remainder is worked out only when a level exists and a recipe matches;
            // otherwise it stays the f_41583_ stack, and nothing is stored after the call.
            if (self.m_58904_() != null && self.findRecipe().isPresent())
            {
                var input = this.inventory.getStackInSlot(0);
                // Computed before original.call, so it is based on the slot-0 input and its count
                // as they stood before the recipe ran, using the level's f_46441_.
                preservedInput = MachineGemRuntime.preservedCrusherInputRemainder(self, input, input.m_41613_(), self.m_58904_().f_46441_);
            }

            original.call();
            if (!preservedInput.m_41619_())
                this.apokinetics$storePreservedInput(self, preservedInput);
        }
        finally
        {
            MachineGemRuntime.restoreCrusherProcessingContextDepth(previousDepth);
        }
    }

// ────────────────────────────── Helpers ───────────────────────────────────────────────────────

    @Unique
    private void apokinetics$storePreservedInput(CrushingWheelControllerBlockEntity self, ItemStack preservedInput)
    {
        // Placement works in two passes: it first tops up slots already holding a matching stack
        // and only then uses empty slots, so kept items join existing stacks before they take new
        // ones.
        var remaining = preservedInput.m_41777_();

        for (var slot = 0; slot < this.inventory.getSlots() && !remaining.m_41619_(); slot++)
        {
            var existing = this.inventory.getStackInSlot(slot);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, remaining))
                continue;

            // The room left in a slot is the smaller of getSlotLimit and the stack's m_41741_,
            // minus its m_41613_, floored at zero. For example, a limit of 64 and a stack of 60
            // leave 4, so of 10 kept items 4 move here and 6 carry on.
            var capacity = Math.max(0, Math.min(this.inventory.getSlotLimit(slot), existing.m_41741_()) - existing.m_41613_());
            var moved = Math.min(capacity, remaining.m_41613_());
            if (moved > 0)
            {
                var merged = existing.m_41777_();
                merged.m_41769_(moved);
                this.inventory.setStackInSlot(slot, merged);
                remaining.m_41774_(moved);
            }
        }

        for (var slot = 0; slot < this.inventory.getSlots() && !remaining.m_41619_(); slot++)
        {
            if (!this.inventory.getStackInSlot(slot).m_41619_())
                continue;

            // An empty slot takes up to the smaller of the slot limit and the remainder's
            // m_41741_; the 6 items left in the example fit in one empty slot.
            var moved = Math.min(remaining.m_41613_(), Math.min(this.inventory.getSlotLimit(slot), remaining.m_41741_()));
            if (moved > 0)
            {
                this.inventory.setStackInSlot(slot, remaining.m_255036_(moved));
                remaining.m_41774_(moved);
            }
        }

        // Whatever neither pass could place is handed to the ejector below.
        apokinetics$ejectPreservedOverflow(self, remaining);
    }

    @Unique
    private static void apokinetics$ejectPreservedOverflow(CrushingWheelControllerBlockEntity self, ItemStack remaining)
    {
        // Nothing is spawned for an empty remainder, when there is no level, or when the level has
        // f_46443_ set.
        if (remaining.m_41619_() || self.m_58904_() == null || self.m_58904_().f_46443_)
            return;

        var facing = self.m_58900_().m_61143_(CrushingWheelControllerBlock.f_52588_);
        var direction = Vec3.m_82528_(facing.m_122436_());
        // The item spawns at the block centre moved 0.65 along the controller's facing and is
        // launched along that same facing at a speed of 0.125.
        var position = Vec3.m_82512_(self.m_58899_()).m_82549_(direction.m_82490_(0.65));
        var item = new ItemEntity(self.m_58904_(), position.f_82479_, position.f_82480_, position.f_82481_, remaining);
        item.m_32060_();
        item.m_20256_(direction.m_82490_(0.125));
        // Marks the ejected stack so the crushing wheel does not pull it back in
        item.getPersistentData().m_128365_("BypassCrushingWheel", NbtUtils.m_129224_(self.m_58899_()));
        self.m_58904_().m_7967_(item);
    }

// ────────────────────────────── Modifications ─────────────────────────────────────────────────

    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "FIELD", target = "Lcom/simibubi/create/content/kinetics/crusher/CrushingWheelControllerBlockEntity;crushingspeed:F", ordinal = 1),
            require = 0,
            expect = 1
    )
    private float apokinetics$combinePairVelocity(float original)
    {
        // Replaces only the second read of crushingspeed in tick (ordinal 1) with the adjusted
        // speed; other reads keep the field's own value.
        return MachineGemRuntime.adjustCrusherCrushingSpeed((BlockEntity) (Object) this, original);
    }

    @ModifyArg(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true),
            index = 1,
            require = 0,
            expect = 1
    )
    private float apokinetics$applyRuptureToCrusherDamage(float damage)
    {
        // Changes only argument index 1 of the Entity.hurt call in tick, which is the damage
        // amount. remap = true is set on this target alone because it names a Minecraft method.
        return MachineGemRuntime.adjustCrusherRuptureDamage((BlockEntity) (Object) this, damage);
    }
}
