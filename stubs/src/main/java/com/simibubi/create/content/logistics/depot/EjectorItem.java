// Stand-in for Create's EjectorItem (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The weighted ejector's item: a sneaking right click chooses the target (on the client); a plain one places it. */
public class EjectorItem extends BlockItem {
    // Create's client listens on Forge's bus for the click that chooses the target (here from the first use of the item).
    static {
        MinecraftForge.EVENT_BUS.register(EjectorTargetHandler.class);
    }

    public EjectorItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (context.getPlayer() != null && context.getPlayer().isShiftKeyDown()) return InteractionResult.SUCCESS;
        return super.useOn(context);
    }

    /** After placing: asks the placing player's client for the target it chose (in the same process), then the item's data. */
    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level world, Player player, ItemStack stack, BlockState state) {
        // Create sends the chosen target from the client in a packet; this stub calls the client
        // directly.
        if (!world.isClientSide() && player instanceof ServerPlayer) Minecraft.getInstance().execute(() -> EjectorTargetHandler.flushSettings(pos));
        return super.updateCustomBlockEntityTag(pos, world, player, stack, state);
    }
}
