/*
 * Intercepts right-clicks on blocks made with the apokinetic wrench, at highest priority, and
 * tries to open the socket menu. When the returned InteractionResult passes m_19077_, the event is
 * cancelled and given that result, which stops other handling of the click.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.content.item.ApokineticWrenchItem;
import com.jalvedex.apokinetics.registry.AKRegistries;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MachineSocketEvents {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Respects a cancellation already made by a handler that ran earlier.
        if (event.isCanceled())
            return;

        // A sneaking click passes through to the wrench's own fallback to Create's wrench.
        if (!event.getItemStack().m_150930_((Item) AKRegistries.APOKINETIC_WRENCH.get()) || event.getEntity().m_6144_())
            return;

        InteractionResult result = ApokineticWrenchItem.openSocketMenu(event.getLevel(), event.getPos(), event.getEntity());
        // Otherwise the event is left untouched, so ordinary block interaction continues.
        if (!result.m_19077_())
            return;

        event.setCanceled(true);
        event.setCancellationResult(result);
    }
}
