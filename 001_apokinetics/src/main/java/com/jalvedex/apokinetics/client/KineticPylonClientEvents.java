/*
 * Makes the player viewing an item tooltip visible to gem owner lookups while that tooltip is
 * built. The highest-priority listener records the event's player and pushes it to
 * KineticPylonManager. The lowest-priority listener removes that record and pops it, so the owner
 * is in place for every listener that runs in between.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonGemHooks;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Tracks the player viewing a tooltip of an item with a boostable gem, so gem owner lookups
 * can resolve that player while the tooltip is being built.
 */
public class KineticPylonClientEvents {

    /**
     * Keyed by event identity, so each tooltip event on a thread keeps its own player; the map is
     * created on the first push and dropped once it empties.
     */
    private static final ThreadLocal<Map<ItemTooltipEvent, Player>> TOOLTIP_OWNERS = new ThreadLocal<>();

    private KineticPylonClientEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void pushTooltipOwner(ItemTooltipEvent event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (player == null || stack.m_41619_() || !KineticPylonGemHooks.hasBoostableGem(stack)) {
            return;
        }

        Map<ItemTooltipEvent, Player> owners = TOOLTIP_OWNERS.get();
        if (owners == null) {
            owners = new IdentityHashMap<>();
            TOOLTIP_OWNERS.set(owners);
        }
        owners.put(event, player);
        KineticPylonManager.pushGemOwner(player);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void popTooltipOwner(ItemTooltipEvent event) {
        Map<ItemTooltipEvent, Player> owners = TOOLTIP_OWNERS.get();
        if (owners == null) {
            return;
        }

        Player player = owners.remove(event);
        if (owners.isEmpty()) {
            TOOLTIP_OWNERS.remove();
        }
        // Runs even when this event was never pushed, passing null as the player.
        KineticPylonManager.popGemOwner(player);
    }
}
