/*
 * Copies socket data held by an ejector item stack onto the block it places, before Create handles
 * the block entity tag.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;
import com.simibubi.create.content.logistics.depot.EjectorItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EjectorItem.class, remap = false)
public abstract class EjectorItemMixin {

    /**
     * Injected at HEAD so the restore happens before the original method builds its placement
     * packet. It never cancels, so the original still runs and decides the return value.
     */
    @Inject(method = "updateCustomBlockEntityTag", at = @At("HEAD"), remap = true)
    private void apokinetics$restoreSocketsBeforePlacementPacket(BlockPos pos, Level world, Player player, ItemStack stack, BlockState state, CallbackInfoReturnable<Boolean> cir) {
        MachineSocketItemData.restoreToPlacedBlock(stack, world, pos);
    }
}
