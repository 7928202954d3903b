/*
 * When a server player uses it, it fetches that player's PC store from Cobblemon storage and
 * registers a PCLink for the player. It then sends an OpenPCPacket so the client opens the PC
 * screen. The stack itself is left untouched, and on the client the use only reports success.
 */
package net.welsafen.allthemons.common.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.storage.pc.link.PCLink;
import com.cobblemon.mod.common.api.storage.pc.link.PCLinkManager;
import com.cobblemon.mod.common.net.messages.client.storage.pc.OpenPCPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Opens the player's Cobblemon PC from anywhere.
 */
public class PCOnAStickItem extends Item {
    public PCOnAStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The link lets the player work the PC while the screen is open.
            PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(serverPlayer);
            PCLinkManager.INSTANCE.addLink(new PCLink(pc, serverPlayer.getUUID()));
            // Sent after the link is added, so the link already exists when the screen opens.
            CobblemonNetwork.INSTANCE.sendPacketToPlayer(serverPlayer, new OpenPCPacket(pc));
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
