/*
 * Shows and hands out only the highest-rotation bucket of a gem case slot's gem and purity, rather
 * than the full stored count. The getItem result is swapped for a stack peeked from the tile's
 * rotation-tracking interface. That stack is capped by the original count and the stack's max
 * size. remove then returns a copy of that stack without changing stored counts.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemCaseRotationAccess;

import dev.shadowsoffire.apotheosis.socket.gem.UnsocketedGem;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseMenu;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseSlot;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseTile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GemCaseSlot.class)
public abstract class GemCaseSlotMixin {
    @Shadow
    @Final
    private GemCaseMenu menu;

    @Shadow
    public abstract ItemStack getItem();

    /**
     * Runs after the original getItem. Example: 200 stored, max stack 64, highest bucket 10 gems
     * gives a limit of min(200, 64) = 64, and the peek returns min(64, stored, 10) = 10 items.
     */
    @Inject(method = "getItem", at = @At("RETURN"), cancellable = true, require = 1)
    private void apokinetics$showSingleRotationBucket(CallbackInfoReturnable<ItemStack> cir) {
        ItemStack original = cir.getReturnValue();
        if (original.isEmpty()) {
            return;
        }

        UnsocketedGem gem = UnsocketedGem.of(original);
        if (!gem.isValid()) {
            return;
        }

        BlockEntity blockEntity = ((BlockEntityMenuAccessor) menu).apokinetics$getTile();
        // If the menu's tile is not a gem case with rotation tracking, the original stack is kept.
        if (!(blockEntity instanceof GemCaseTile tile)
                || !(tile instanceof GemCaseRotationAccess rotationAccess)) {
            return;
        }

        ItemStack bucket = rotationAccess.apokinetics$peekHighestRotation(gem.gem(), gem.purity(),
                Math.min(original.getCount(), original.getMaxStackSize()));
        cir.setReturnValue(bucket);
    }

    /**
     * Returns at the head, so the original remove never runs. It hands back a copy of at most
     * amount items of the shown bucket (amount 5 on a 10-item bucket gives 5) and changes no
     * stored counts.
     */
    @Inject(method = "remove", at = @At("HEAD"), cancellable = true, require = 1)
    private void apokinetics$removeSingleRotationBucket(int amount, CallbackInfoReturnable<ItemStack> cir) {
        if (amount <= 0) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        // Goes through the getItem injector above, so the stack is the single rotation bucket, not
        // the raw stored stack.
        ItemStack bucket = getItem();
        if (bucket.isEmpty()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        cir.setReturnValue(bucket.copyWithCount(Math.min(amount, bucket.getCount())));
    }
}
