// Stand-in for Apotheosis's AdventureModuleClient (outside mod): the client listeners the project's jobs need.
package dev.shadowsoffire.apotheosis.adventure.client;

import com.mojang.datafixers.util.Either;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AdventureModuleClient {
    /** A gem's tooltip: the text of each of its bonuses that the gem's rarity supports, built with the viewer known. */
    @SubscribeEvent
    public static void gemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof GemItem)) return;
        DynamicHolder<Gem> gem = GemItem.getGem(stack);
        DynamicHolder<LootRarity> rarity = AffixHelper.getRarity(stack);
        if (!gem.isBound() || !rarity.isBound()) return;
        for (GemBonus bonus : gem.get().getBonuses()) {
            if (bonus.supports(rarity.get())) event.getToolTip().add(bonus.getSocketBonusTooltip(stack, rarity.get()));
        }
    }

    /** An item with sockets shows its socket list (a SocketComponent, drawn by the SocketTooltipRenderer) under its lines. */
    @SubscribeEvent
    public static void socketTooltip(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        if (SocketHelper.getSockets(stack) > 0) event.getTooltipElements().add(Either.right(new SocketTooltipRenderer.SocketComponent(stack)));
    }
}
