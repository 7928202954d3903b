// Stand-in for Minecraft's ServerPlayerGameMode (host program), with the Forge and NeoForge event hooks that the
// loaders patch into it: what the server does when its player right-clicks, uses an item or breaks a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * A right click on a block: Forge's RightClickBlock may take it; else the block's use with the held item, then
     * (main hand) without it, unless the player sneaks with something in hand; else the item's use on the block.
     * A block the item places is reported with Forge's EntityPlaceEvent, which may undo it.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = player.serverLevel();
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        // Only the cancelling of RightClickBlock counts here; the event's useBlock and useItem
        // settings are ignored, where Forge applies them to the block step and the item step.
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(pos);
        boolean bypass = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hit);
            if (itemResult.consumesAction()) {
                return itemResult.result();
            }
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult result = state.useWithoutItem(level, player, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        BlockPos placedAt = level.getBlockState(pos).canBeReplaced() ? pos : pos.relative(hit.getDirection());
        BlockState before = level.getBlockState(placedAt);
        // A creative player's stack is used up here, where the game puts the count back after a
        // use in creative mode.
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        BlockState after = level.getBlockState(placedAt);
        if (after != before && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, placedAt, after, state, player))) {
            level.setBlock(placedAt, before, 3);
            return InteractionResult.FAIL;
        }
        return result;
    }

    /** A right click in the air: the held item's use; the stack it leaves goes back in the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = player.getItemInHand(hand).use(player.serverLevel(), player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** A right click on an entity: Forge's EntityInteractSpecific and NeoForge's EntityInteract may take it. */
    public InteractionResult interact(Entity target, InteractionHand hand, Vec3 localPos) {
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, localPos);
        if (MinecraftForge.EVENT_BUS.post(specific)) {
            return specific.getCancellationResult();
        }
        net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract interact =
                new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(player, hand, target);
        NeoForge.EVENT_BUS.post(interact);
        return interact.isCanceled() ? interact.getCancellationResult() : InteractionResult.PASS;
    }

    /**
     * The player breaks a block: Forge's BreakEvent may keep it; else the block reacts to the player, then it is
     * destroyed, dropping its items unless the player is in creative mode.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        state.getBlock().playerWillDestroy(level, pos, state, player);
        return level.destroyBlock(pos, !player.isCreative(), player);
    }
}
