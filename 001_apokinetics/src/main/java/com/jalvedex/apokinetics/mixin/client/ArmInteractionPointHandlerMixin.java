/*
 * Changes the arm range that flushSettings uses on the client. The value of its getRange() call is
 * first passed through MachineGemRuntime for the block entity at pos. If that leaves it unchanged
 * and currentItem holds a non-empty stack, the range is taken from that item's socket data
 * instead. The block state at pos is tried first, then the item's block.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ArmInteractionPointHandler.class, remap = false)
public abstract class ArmInteractionPointHandlerMixin {
    /**
     * Shadowed so the hook can read the stack the handler currently tracks.
     */
    @Shadow
    private static ItemStack currentItem;

    @ModifyExpressionValue(
        method = "flushSettings",
        at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/mechanicalArm/ArmBlockEntity;getRange()I"),
        require = 0,
        expect = 1
    )
    private static int apokinetics$applyExtensionToPlacementRange(
        int range,
        @Local(argsOnly = true) BlockPos pos
    ) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no client level there is nothing to look up, so the range is left as computed.
        if (minecraft.f_91073_ == null) {
            return range;
        }

        BlockEntity blockEntity = minecraft.f_91073_.m_7702_(pos);
        int adjusted = MachineGemRuntime.adjustMechanicalArmRange(blockEntity, range);
        // Item data is consulted only when the block entity produced no change, so its adjustment
        // takes precedence over the held item.
        if (adjusted == range && currentItem != null && !currentItem.m_41619_()) {
            int adjustedForHoveredState = MachineSocketItemData.addExtensionRange(
                currentItem,
                minecraft.f_91073_.m_8055_(pos),
                range,
                minecraft.f_91073_.m_9598_());
            // A state-based result that differs from range wins; only an unchanged one falls
            // through to the item-block lookup.
            if (adjustedForHoveredState != range) {
                return adjustedForHoveredState;
            }
            return MachineSocketItemData.addExtensionRangeFromItemBlock(
                currentItem,
                range,
                minecraft.f_91073_.m_9598_());
        }
        return adjusted;
    }
}
