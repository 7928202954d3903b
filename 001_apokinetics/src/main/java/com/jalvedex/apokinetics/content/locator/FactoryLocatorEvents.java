/*
 * Forge event handlers that connect the factory locator to the server lifecycle and to entity
 * clicks. Server tick end, login, logout and server stopping are forwarded to
 * FactoryLocatorServerTracker as tick, restore, pause and clearServerState. Both entity-interact
 * events share handleItemEntityInteraction. It acts only when the held stack is the factory
 * locator, player.m_6144_() is false and the target is an ItemEntity. On the client it toggles
 * tracking of that dropped item in FactoryLocatorClient with the locator's color, and on both
 * sides it cancels the event with an m_19078_ result.
 */
package com.jalvedex.apokinetics.content.locator;

import com.jalvedex.apokinetics.client.FactoryLocatorClient;
import com.jalvedex.apokinetics.registry.AKRegistries;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;

public class FactoryLocatorEvents {
	private FactoryLocatorEvents() {
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Tracking runs once per server tick, only in the END phase; the START phase is ignored.
		if (event.phase == TickEvent.Phase.END) {
			FactoryLocatorServerTracker.tick(event.getServer());
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		FactoryLocatorServerTracker.restore(event.getEntity());
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		FactoryLocatorServerTracker.pause(event.getEntity());
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		FactoryLocatorServerTracker.clearServerState();
	}

	/**
	 * Both interact events go through the same check. Cancelling with the result stops the default
	 * interaction for that click.
	 */
	@SubscribeEvent
	public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		handleItemEntityInteraction(event.getEntity(), event.getItemStack(), event.getTarget(), result -> {
			event.setCanceled(true);
			event.setCancellationResult(result);
		});
	}

	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		handleItemEntityInteraction(event.getEntity(), event.getItemStack(), event.getTarget(), result -> {
			event.setCanceled(true);
			event.setCancellationResult(result);
		});
	}

	/**
	 * cancel is called only after every check passes; a click that doesn't match returns without
	 * touching the event.
	 */
	private static void handleItemEntityInteraction(Player player, ItemStack locator, Entity target, ResultConsumer cancel) {
		if (!locator.m_150930_((Item) AKRegistries.FACTORY_LOCATOR.get()) || player.m_6144_()) {
			return;
		}
		if (!(target instanceof ItemEntity itemEntity)) {
			return;
		}

		if (player.m_9236_().f_46443_) {
			int color = FactoryLocatorData.getLocatorColor(locator);
			// DistExecutor keeps the FactoryLocatorClient reference off the server. Dropped-item
			// tracking is toggled only on the client here, never in the server tracker.
			DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FactoryLocatorClient.toggleTracking(itemEntity, color));
		}
		cancel.accept(InteractionResult.m_19078_(player.m_9236_().f_46443_));
	}

	/**
	 * Callback type that lets the two event classes share one cancel path even though they declare
	 * their cancel methods separately.
	 */
	@FunctionalInterface
	private interface ResultConsumer {
		void accept(InteractionResult result);
	}
}
