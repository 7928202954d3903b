/*
 * Puts the badge box in the main hand, a badge in inventory slot 20 and an emerald in slot 21,
 * then uses the box. It checks the server menu, the box's custom model data of 1, and that the
 * client screen opens and renders. Shift-clicking must move the badge and leave the emerald, and
 * closing must reset the model data to 0 while the box's item handler still holds the badge in
 * slot 0.
 */
package net.welsafen.allthemons.common.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.welsafen.allthemons.client.screen.AtmBadgesBoxScreen;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;
import pkgbadges.init.PkgbadgesModItems;

// Job 18: using the badge box opens its menu (and the box model opens); shift-clicking moves badges into it but
// not other items; the client screen opens and draws; closing shuts the box, which keeps the badges.
class AtmBadgesBoxMenuTest {
    @Test
    void useOpensMenuAndScreenAndBadgesMoveIn() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        ItemStack box = new ItemStack(AllTheMonsRegistrator.ATM_BADGE_BOX.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, box);
        player.getInventory().setItem(20, ItemStack.EMPTY);
        player.getInventory().setItem(21, ItemStack.EMPTY);
        // Looks the badge up by its registry id.
        Item badge = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pkgbadges", "the_boulder_badge"));
        player.getInventory().setItem(20, new ItemStack(badge));
        player.getInventory().setItem(21, new ItemStack(Items.EMERALD));

        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        AtmBadgesBoxMenu menu = assertInstanceOf(AtmBadgesBoxMenu.class, player.containerMenu);
        assertEquals(1, box.get(PkgbadgesModItems.CUSTOM_MODEL_DATA));
        game.tick(1);
        AtmBadgesBoxScreen screen = assertInstanceOf(AtmBadgesBoxScreen.class, game.client().screen);
        // Renders once at mouse position 0,0 with partial tick 0; the test only needs this not to
        // throw.
        screen.render(new GuiGraphics(null), 0, 0, 0);

        // Every slot beyond the player's 36 counts as a box slot, and there must be at least one.
        int boxSlots = menu.slots.size() - 36;
        assertTrue(boxSlots > 0);
        // The formula assumes box slots come first, followed by main inventory indices 9 to 35.
        // Inventory index 20 is then menu slot `boxSlots` + 11; with 9 box slots, the badge is at
        // 20 and the emerald at 21.
        int badgeSlot = boxSlots + 20 - 9, emeraldSlot = badgeSlot + 1;
        // QUICK_MOVE acts like a shift-click. The badge leaves slot 20, while the emerald stays in
        // slot 21.
        menu.clicked(badgeSlot, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(emeraldSlot, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(20).isEmpty());
        assertTrue(player.getInventory().getItem(21).is(Items.EMERALD));

        player.closeContainer();
        // Closing the menu resets the box's model data to 0, from the 1 it had while open.
        assertEquals(0, box.get(PkgbadgesModItems.CUSTOM_MODEL_DATA));
        // The badge must still be in slot 0 of the item handler capability that the box stack
        // itself exposes.
        assertTrue(box.getCapability(Capabilities.ItemHandler.ITEM).getStackInSlot(0).is(badge));
    }
}
