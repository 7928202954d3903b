// Stand-in for Create's ArmItem (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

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

/** The mechanical arm's item: a sneaking right click chooses a point (on the client); a plain one places the arm. */
public class ArmItem extends BlockItem {
    // Create's client listens on Forge's bus for the clicks that choose points (here from the first use of the item).
    static {
        MinecraftForge.EVENT_BUS.register(ArmInteractionPointHandler.class);
    }

    public ArmItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (context.getPlayer() != null && context.getPlayer().isShiftKeyDown()) return InteractionResult.SUCCESS;
        return super.useOn(context);
    }

    /** After placing: asks the placing player's client for the points it chose (in the same process), then the item's data. */
    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level world, Player player, ItemStack stack, BlockState state) {
        // Runs the client's handler in this process, unlike Create, which asks the placing
        // player's client by packet.
        if (!world.isClientSide() && player instanceof ServerPlayer) Minecraft.getInstance().execute(() -> ArmInteractionPointHandler.flushSettings(pos));
        return super.updateCustomBlockEntityTag(pos, world, player, stack, state);
    }
}
