/*
 * On the server, using the item heals the user's Cobblemon party through the party store's heal.
 * The stack is neither consumed nor damaged, and the client only reports success so the hand
 * swings.
 */
package net.welsafen.allthemons.common.item;

import com.cobblemon.mod.common.Cobblemon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Heals the player's whole party, as a healing station would.
 */
public class HealingStationOnAStickItem extends Item {
    public HealingStationOnAStickItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            Cobblemon.INSTANCE.getStorage().getParty(serverPlayer).heal();
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
