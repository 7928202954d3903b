/*
 * Changes the target range that getValidTargetDirection checks on the client. The range is first
 * passed through MachineGemRuntime for the block entity at pos. If that leaves it unchanged and
 * currentItem holds a non-empty stack, the range comes from the item's socket data. The block
 * state at pos is tried first, then the item's block.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.logistics.depot.EjectorTargetHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = EjectorTargetHandler.class, remap = false)
public abstract class EjectorTargetHandlerMixin {
    /**
     * Shadowed so the hook can read the stack the handler currently tracks.
     */
    @Shadow
    private static ItemStack currentItem;

    /**
     * The hooked expression is an Integer.intValue() call, so the adjustment applies to the
     * unboxed int range.
     */
    @ModifyExpressionValue(
        method = "getValidTargetDirection",
        at = @At(value = "INVOKE", target = "Ljava/lang/Integer;intValue()I"),
        require = 0,
        expect = 1
    )
    private static int apokinetics$applyExtensionToTargetRange(
        int range,
        @Local(argsOnly = true) BlockPos pos
    ) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a client level there is no block entity or state to inspect, so the range stays
        // as it is.
        if (minecraft.f_91073_ == null) {
            return range;
        }

        BlockEntity blockEntity = minecraft.f_91073_.m_7702_(pos);
        int adjusted = MachineGemRuntime.adjustEjectorRange(blockEntity, range);
        // Held-item data is used only when the placed ejector's own adjustment changed nothing.
        if (adjusted == range && currentItem != null && !currentItem.m_41619_()) {
            int adjustedForHoveredState = MachineSocketItemData.addExtensionRange(
                currentItem,
                minecraft.f_91073_.m_8055_(pos),
                range,
                minecraft.f_91073_.m_9598_());
            // The state-based result is returned only when it differs; otherwise the item's block
            // decides.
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
