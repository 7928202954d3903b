// Stand-in for Create's EjectorTargetHandler (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client side: the target chosen for an ejector being placed. */
public class EjectorTargetHandler {
    /** The ejector item being placed. */
    private static ItemStack currentItem;
    private static BlockPos currentSelection;

    /** A sneaking right click with the ejector item chooses the block as the target. */
    @SubscribeEvent
    public static void rightClickingBlocksSelectsThem(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().isClientSide() || !event.getEntity().isShiftKeyDown() || !(event.getItemStack().getItem() instanceof EjectorItem)) return;
        currentItem = event.getItemStack();
        currentSelection = event.getPos().immutable();
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** The side an ejector at pos must face to reach the selected target within range, or null. */
    public static Direction getValidTargetDirection(BlockPos pos) {
        if (currentSelection == null) return null;
        int range = AllConfigs.server().kinetics.maxEjectorDistance.get().intValue();
        BlockPos diff = currentSelection.subtract(pos);
        if (diff.getX() != 0 && diff.getZ() != 0) return null;
        if (Math.abs(diff.getX()) > range || Math.abs(diff.getZ()) > range) return null;
        if (diff.getX() == 0 && diff.getZ() == 0) return null;
        return Direction.fromDelta(Integer.signum(diff.getX()), 0, Integer.signum(diff.getZ()));
    }

    /** The server asks for the target chosen for the ejector placed at pos: a valid one is sent to it, with the side to face. */
    public static void flushSettings(BlockPos pos) {
        Direction facing = getValidTargetDirection(pos);
        BlockPos diff = currentSelection == null ? BlockPos.ZERO : currentSelection.subtract(pos);
        currentSelection = null;
        if (facing == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerLevel level = server.getLevel(minecraft.level.dimension());
        server.execute(() -> {
            if (level.getBlockEntity(pos) instanceof EjectorBlockEntity ejector)
                ejector.setTargetFacing(facing, Math.abs(diff.getX() + diff.getZ()), diff.getY());
        });
    }
}
