/*
 * Starts a game session, then rebuilds the expected tab contents on its own from the mod's ITEMS
 * register and compares the whole list with the tab's display items, so membership and order must
 * both match. Spot checks, the tab's title, icon and placement, and a scan of every other creative
 * tab for items in the allthemons namespace follow.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// The mod's creative tab as the game built it at start: every item of the mod in registry order, apart
// from the unfinished assembly items and the admin blocks (trainer, Unown spawner, hall of fame, elevator
// initializer); titled, with the Allthemodium ball as icon, after the combat tab. No other tab gets them.
class CreativeTabTest {
    @Test
    void tabListsTheModsItemsWithoutUnfinishedAndAdminOnes() throws Exception {
        GameSession.start(Path.of("target/start-test"), System.out);
        CreativeModeTab tab = AllTheMonsRegistrator.CREATIVE_TAB.get();
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Any path containing "unfinished" is dropped, and so are the four exact admin paths, so a
        // new admin item left out of this list would be expected in the tab.
        List<Item> expected = AllTheMons.ITEMS.getEntries().stream()
                .filter(h -> !h.getId().getPath().contains("unfinished")
                        && !List.of("trainer_spawner", "unown_spawner", "hall_of_fame", "elevator_initializer").contains(h.getId().getPath()))
                .map(h -> (Item) h.get()).toList();
        // List equality also checks order, so the tab must add items in registration order.
        assertEquals(expected, shown);
        assertTrue(shown.contains(AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_ITEM.get()));
        assertTrue(shown.contains(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get()));
        assertTrue(shown.contains(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get().asItem()));
        assertFalse(shown.contains(AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL.get()));
        assertFalse(shown.contains(AllTheMonsRegistrator.TRAINER_SPAWNER.get().asItem()));
        assertFalse(shown.contains(AllTheMonsRegistrator.ELEVATOR_INITIALIZER.get().asItem()));

        assertEquals("All The Mons", tab.getDisplayName().getString());
        assertSame(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(), tab.getIconItem().getItem());
        // The tab must be placed after exactly one tab, the combat tab.
        assertEquals(List.of(CreativeModeTabs.COMBAT), tab.getTabsBefore());
        for (CreativeModeTab other : BuiltInRegistries.getOrCreate(Registries.CREATIVE_MODE_TAB)) {
            // The mod's own tab is skipped by identity; any other tab showing an item whose id
            // namespace is allthemons fails the test.
            if (other == tab) continue;
            assertTrue(other.getDisplayItems().stream().noneMatch(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getNamespace().equals("allthemons")));
        }
    }
}
