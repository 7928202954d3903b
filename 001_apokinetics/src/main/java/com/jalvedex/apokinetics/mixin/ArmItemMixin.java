/*
 * Hooks the mechanical arm item's custom block entity tag update so that socket data carried on
 * the item stack is restored onto the block placed at the given position.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ArmItem.class, remap = false)
public abstract class ArmItemMixin {
    /**
     * Injected at HEAD without cancelling, so the restore happens before the original method runs
     * and its return value is left untouched.
     */
    @Inject(method = "updateCustomBlockEntityTag", at = @At("HEAD"), remap = true)
    private void apokinetics$restoreSocketsBeforePlacementPacket(
            BlockPos pos,
            Level world,
            Player player,
            ItemStack stack,
            BlockState state,
            CallbackInfoReturnable<Boolean> cir
    ) {
        MachineSocketItemData.restoreToPlacedBlock(stack, world, pos);
    }
}
