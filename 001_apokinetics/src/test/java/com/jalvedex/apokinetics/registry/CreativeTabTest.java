/*
 * Checks how the creative tabs are filled once the player opens the creative inventory. First,
 * another tab is registered that lists every Apotheosis gem in every rarity, together with one
 * plain gem that is not a machine gem. After the tabs are rebuilt, the mod's main tab must hold
 * its six items plus one entry for each machine gem and rarity. The other tab must have lost its
 * machine gems while keeping the plain one.
 */
package com.jalvedex.apokinetics.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

// Job 12: the mod's tab lists its items and every machine gem in every rarity; other tabs lose their machine gems.
class CreativeTabTest {
    @Test
    void mainTabHasItemsAndMachineGemsOtherTabsDoNot() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        Registry<CreativeModeTab> tabs = BuiltInRegistries.getOrCreate(Registries.CREATIVE_MODE_TAB);
        // The plain gem, with no bonuses, shows that only machine gems are taken out of other
        // tabs.
        GemRegistry.INSTANCE.register(new ResourceLocation("j1a", "plain"), new Gem(List.of()));
        // Another mod's tab listing every gem in every rarity, as Apotheosis's own gem tab does.
        Registry.register(tabs, new ResourceLocation("j1a", "all_gems"), CreativeModeTab.builder().displayItems((parameters, output) -> {
            for (Gem gem : GemRegistry.INSTANCE.getValues()) {
                // Each gem is listed once for each registered rarity, in rarity order.
                for (DynamicHolder<?> rarity : RarityRegistry.INSTANCE.getOrderedRarities()) {
                    ItemStack stack = new ItemStack(Adventure.Items.GEM.get());
                    GemItem.setGem(stack, gem);
                    AffixHelper.setRarity(stack, RarityRegistry.INSTANCE.getValue(rarity.getId()));
                    output.accept(stack);
                }
            }
        }).build());

        // Rebuilding runs every tab's display-items code, including the mod's filtering.
        game.rebuildCreativeTabs(); // the player opens the creative inventory in the world

        Collection<ItemStack> main = tabs.get(new ResourceLocation("apokinetics", "main")).getDisplayItems();
        Set<Object> items = new HashSet<>();
        Set<String> gems = new HashSet<>();
        for (ItemStack stack : main) {
            items.add(stack.getItem());
            // The key joins the gem and its rarity id, so a duplicate of the same pair is counted
            // only once.
            ApotheosisGemCompat.getMachineGem(stack).ifPresent(gem -> gems.add(gem + "/" + AffixHelper.getRarity(stack).getId()));
        }
        assertTrue(items.containsAll(List.of(AKRegistries.APOKINETIC_WRENCH.get(), AKRegistries.FACTORY_LOCATOR.get(),
                AKRegistries.FACTORY_SCANNER.get(), AKRegistries.APOKINETIC_SHARD.get(), AKRegistries.APOKINETIC_TABLE_ITEM.get(),
                AKRegistries.KINETIC_PYLON_ITEM.get())), items.toString());
        int rarities = RarityRegistry.INSTANCE.getOrderedRarities().size();
        // Every machine gem appears in every rarity: gem count × rarity count distinct pairs.
        assertEquals(MachineGem.values().length * rarities, gems.size());
        // Six plain items and the gem stacks make up the whole tab, so no duplicates or extra
        // stacks are present.
        assertEquals(6 + gems.size(), main.size());

        Collection<ItemStack> other = tabs.get(new ResourceLocation("j1a", "all_gems")).getDisplayItems();
        // No machine gem is left in the other tab after the rebuild.
        assertFalse(other.stream().anyMatch(stack -> ApotheosisGemCompat.getMachineGem(stack).isPresent()));
        // Ordinary gems in that tab are kept.
        assertTrue(other.stream().anyMatch(stack -> GemItem.getGem(stack).getId().equals(new ResourceLocation("j1a", "plain"))));
    }
}
