/*
 * Takes over shift-click moves from gem case slots in GemCaseMenu, and leaves clicks on other
 * slots to the original. It moves a copy of the slot's stack into the player inventory range. It
 * then removes exactly the moved count from the backing GemCaseTile through extractGem, keyed by
 * gem and purity, instead of shrinking the slot's stack. Every handled case returns EMPTY.
 */
package com.jalvedex.apokinetics.mixin;

import dev.shadowsoffire.apotheosis.socket.gem.UnsocketedGem;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseMenu;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseSlot;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseTile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GemCaseMenu.class)
public abstract class GemCaseMenuMixin {
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true, require = 1)
    private void apokinetics$quickMoveOneRotationBucket(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        GemCaseMenu menu = (GemCaseMenu) (Object) this;
        Slot slot = menu.getSlot(index);
        if (!(slot instanceof GemCaseSlot)) return;

        ItemStack original = slot.getItem();
        // An empty slot, or one the player may not take from, ends the move with nothing changed.
        if (original.isEmpty() || !slot.mayPickup(player)) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        ItemStack remaining = original.copy();
        // Slots from index 14 to the end of the menu are treated as the player inventory. The copy
        // is merged into that range from its start.
        int playerInventoryStart = 14;
        // A false result means nothing could be placed, so the tile is left untouched.
        if (!menu.moveItemStackTo(remaining, playerInventoryStart, menu.slots.size(), false)) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        // This is worked out from the copy's leftover count. For example, a stack of 64 where 40
        // fit leaves 24, so 40 are extracted from the tile.
        int moved = original.getCount() - remaining.getCount();
        if (moved > 0) {
            UnsocketedGem gem = UnsocketedGem.of(original);
            BlockEntity blockEntity = ((BlockEntityMenuAccessor)menu).apokinetics$getTile();
            // Extraction needs both a stack that parses as a valid gem and a menu backed by a
            // GemCaseTile, reached through the accessor mixin.
            if (gem.isValid() && blockEntity instanceof GemCaseTile tile) {
                tile.extractGem(gem.gem(), gem.purity(), moved);
            }
        }
        slot.setChanged();
        cir.setReturnValue(ItemStack.EMPTY);
    }
}
