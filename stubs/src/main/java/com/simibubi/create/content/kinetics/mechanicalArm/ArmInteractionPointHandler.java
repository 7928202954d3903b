// Stand-in for Create's ArmInteractionPointHandler (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client side: the interaction points chosen for a mechanical arm being placed. */
public class ArmInteractionPointHandler {
    /** The arm item being placed, whose chosen points are sent on placement. */
    private static ItemStack currentItem;
    /** Chosen points, each an output (true) or an input (false). */
    private static final Map<BlockPos, Boolean> currentSelection = new LinkedHashMap<>();

    /** A sneaking right click with the arm item chooses the block as an input; again, it turns it into an output and back. */
    @SubscribeEvent
    public static void rightClickingBlocksSelectsThem(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().isClientSide() || !event.getEntity().isShiftKeyDown() || !(event.getItemStack().getItem() instanceof ArmItem)) return;
        currentItem = event.getItemStack();
        currentSelection.merge(event.getPos().immutable(), false, (output, again) -> !output);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /** The server asks for the points chosen for the arm placed at pos: those within the arm's range are sent to it. */
    public static void flushSettings(BlockPos pos) {
        int range = ArmBlockEntity.getRange();
        currentSelection.keySet().removeIf(point -> !point.closerThan(pos, range));
        List<BlockPos> inputs = new ArrayList<>(), outputs = new ArrayList<>();
        currentSelection.forEach((point, output) -> (output ? outputs : inputs).add(point));
        currentSelection.clear();
        Minecraft minecraft = Minecraft.getInstance();
        // Hands the points straight to the integrated server, which only single player has; Create
        // sends them to the server in a packet.
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerLevel level = server.getLevel(minecraft.level.dimension());
        server.execute(() -> {
            if (level.getBlockEntity(pos) instanceof ArmBlockEntity arm) arm.setInteractionPoints(inputs, outputs);
        });
    }
}
