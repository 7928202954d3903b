/*
 * Opens the badge box's menu on the server, with an AtmBadgesBoxMenu bound to the hand holding the
 * box. The hand is also written into the open-menu buffer, so the client-side menu can find the
 * same stack.
 */
package net.welsafen.allthemons.common.item;

import net.welsafen.allthemons.common.menu.AtmBadgesBoxMenu;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import pkgbadges.init.PkgbadgesModItems;

/**
 * A box that holds badges. Using it opens its inventory; while open, the box's model shows it
 * open (CUSTOM_MODEL_DATA 1, reset when the menu closes).
 */
public class AtmBadgesBoxItem extends Item {
    public AtmBadgesBoxItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack box = player.getItemInHand(hand);
        // Only the server sets the component and opens the menu; the client just reports success
        // so the hand swings.
        if (player instanceof ServerPlayer serverPlayer) {
            box.set(PkgbadgesModItems.CUSTOM_MODEL_DATA, 1);
            // The menu title is the box's hover name, so a renamed box shows its custom name.
            serverPlayer.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new AtmBadgesBoxMenu(containerId, inventory, hand),
                    box.getHoverName()), buf -> buf.writeEnum(hand));
        }
        return InteractionResultHolder.sidedSuccess(box, level.isClientSide());
    }
}
