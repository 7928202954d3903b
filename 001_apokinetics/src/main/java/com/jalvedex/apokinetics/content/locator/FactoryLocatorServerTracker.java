/*
 * Keeps, for each server player, a list of items they chose to follow, and re-finds each one at
 * most every fifth tick so the client can be told where it is. Following starts from
 * toggleTracking, given a located target, or from startClientTracking, given a client-reported id
 * and position. Both stamp a trace id into the real stack in a belt, basin, depot, chute,
 * container or item entity so that stack can be recognised later. tick runs findBestCandidate,
 * stores its result in the TrackedItem and sends a block, visible, dormant or held packet, with
 * lastSentMode used to skip repeated dormant and held packets. Stopping strips the trace id from
 * stacks around the player, and all state lives in static fields that clearServerState resets.
 */
package com.jalvedex.apokinetics.content.locator;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.mixin.ChuteBlockEntityAccessor;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ClientboundFactoryLocatorTrackingPacket;
import com.jalvedex.apokinetics.util.ForgeCapabilityHelper;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public class FactoryLocatorServerTracker {
    /**
     * Number of tick calls after a client-reported position during which the server skips its own
     * search. tick counts this in ticksSinceClientVisibleSync, and restore sets that counter
     * straight to this value so the next search is not held back.
     */
    private static final int CLIENT_VISIBLE_TIMEOUT_TICKS = 20;
    /**
     * Tracked items keyed by player UUID. toggleTracking, stopTracking and tick remove a player's
     * entry once its list is empty, so tick stops visiting players with nothing left to follow.
     */
    private static final Map<UUID, List<TrackedItem>> TRACKED_ITEMS = new HashMap<>();
    /**
     * Next id handed out by toggleTracking. The counter is shared by all players and restarts at 1
     * in clearServerState; startClientTracking uses the id it is given and does not advance it.
     */
    private static int nextTrackingId = 1;

    private FactoryLocatorServerTracker() {
    }

    /**
     * A second call for a target that is already tracked stops it instead; findMatchingTrackedItem
     * decides what counts as the same target.
     */
    public static void toggleTracking(final Player player, final FactoryLocatorTargets.LocatedStack target, final int color) {
        // Players that are not ServerPlayer instances, and stacks rejected by m_41619_, are
        // ignored, so no entry is ever created for them.
        if (!(player instanceof ServerPlayer serverPlayer) || target.stack().m_41619_()) {
            return;
        }

        final List<TrackedItem> trackedItems = TRACKED_ITEMS.computeIfAbsent(serverPlayer.m_20148_(), ignored -> new ArrayList<>());
        final TrackedItem current = findMatchingTrackedItem(trackedItems, target);

        // Stopping sends a stop packet, and when it was the player's last entry the map entry is
        // dropped as well.
        if (current != null) {
            stopTrackedItem(serverPlayer, trackedItems, current, true);
            if (trackedItems.isEmpty()) {
                TRACKED_ITEMS.remove(serverPlayer.m_20148_());
            }
            return;
        }

        // Tries to stamp a fresh trace id into the real stack at the target. When marking fails,
        // or the visual is ITEM, it falls back to a copy of the target stack given an id by
        // getOrCreateTraceId. Either way, the TrackedItem constructor reads the trace id from the
        // resulting stack.
        final ItemStack trackedStack = markLocatedStack(serverPlayer.m_284548_(), target, FactoryLocatorData.newTraceId()).orElseGet(() -> {
            final ItemStack copy = target.stack().m_41777_();
            FactoryLocatorData.getOrCreateTraceId(copy);
            return copy;
        });
        final TrackedItem tracked = new TrackedItem(
                nextTrackingId++,
                serverPlayer.m_284548_().m_46472_(),
                trackedStack,
                target.position(),
                target.key(),
                color & 0x00FFFFFF
        );
        // Baseline count for findBestCandidate, which compares later counts against it to notice
        // the player picking the item up or dropping it.
        tracked.lastPlayerInventoryCount = countMatchingPlayerInventory(serverPlayer, tracked.stack);

        // For container targets, records the block and how many matching items it holds, so
        // knownContainerLostStack can later tell when some of them left.
        if (target.visual() == FactoryLocatorTargets.TargetVisual.BLOCK) {
            tracked.lastContainerBlock = target.blockPos();
            tracked.lastContainerItemCount = countMatchingInventoryStack(serverPlayer.m_284548_(), target.blockPos(), tracked.stack);
        }

        trackedItems.add(tracked);
        // Block targets get a block packet (mode 1); every other visual gets a visible packet at
        // the target position (mode 2).
        if (target.visual() == FactoryLocatorTargets.TargetVisual.BLOCK) {
            sendBlockFallback(serverPlayer, tracked, target.blockPos());
        } else {
            AKNetwork.sendToPlayer(serverPlayer, ClientboundFactoryLocatorTrackingPacket.visible(
                    tracked.id,
                    tracked.stack,
                    BlockPos.m_274446_(target.position()),
                    tracked.color
            ));
            tracked.lastSentMode = 2;
            // With lastSentBlock null, tick sends dormant on the first search that finds nothing,
            // instead of keeping a block fallback for one extra miss.
            tracked.lastSentBlock = null;
        }
    }

    /**
     * Registers or refreshes the entry the client reports under trackingId. An entityId of 0 or
     * more names an item entity; a negative id means the client reported a block position, which
     * sets clientVisibleTarget so that tick pauses server searches for
     * CLIENT_VISIBLE_TIMEOUT_TICKS.
     */
    public static void startClientTracking(final ServerPlayer player, final int trackingId, final ItemStack stack, final BlockPos pos, final int color, final int entityId) {
        if (stack.m_41619_()) {
            return;
        }

        // Works on a copy so the caller's stack is left as it is; the trace id is taken from that
        // copy, and created if it has none.
        ItemStack trackedStack = stack.m_41777_();
        final String traceId = FactoryLocatorData.getOrCreateTraceId(trackedStack);
        final ServerLevel level = player.m_284548_();
        // The real stack is marked only when the entity, or the position accepted by m_46749_,
        // passes isWithinLocatorRange. Otherwise the unmarked copy is kept.
        if (entityId >= 0) {
            final Entity entity = level.m_6815_(entityId);
            if (entity != null && isWithinLocatorRange(player, entity.m_20182_())) {
                trackedStack = markEntityStack(level, entityId, trackedStack, traceId).orElse(trackedStack);
            }
        } else if (level.m_46749_(pos) && isWithinLocatorRange(player, pos.m_252807_())) {
            trackedStack = markBestStackAt(level, pos, trackedStack, traceId).orElse(trackedStack);
        }
        final List<TrackedItem> trackedItems = TRACKED_ITEMS.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>());

        // An existing entry with the same id is updated in place, and keeps its tick counter,
        // dimension and targetKey.
        for (final TrackedItem tracked : trackedItems) {
            if (tracked.id != trackingId) {
                continue;
            }

            tracked.stack = trackedStack;
            tracked.traceId = traceId;
            tracked.lastKnownPosition = pos.m_252807_();
            tracked.color = color & 0x00FFFFFF;
            tracked.entityId = entityId;
            tracked.clientVisibleTarget = entityId < 0;
            tracked.ticksSinceClientVisibleSync = 0;
            tracked.lastPlayerInventoryCount = countMatchingPlayerInventory(player, tracked.stack);
            // A client report overrides any held state, so the next findBestCandidate starts again
            // from the reported target.
            tracked.heldByPlayer = false;
            tracked.lastSentMode = 2;
            tracked.lastSentBlock = null;
            return;
        }

        // New entries take the client's id, not nextTrackingId. Their key comes from
        // inventoryBlockKey of the reported position, even when an entity was reported.
        final TrackedItem tracked = new TrackedItem(trackingId, player.m_284548_().m_46472_(), trackedStack, pos.m_252807_(), FactoryLocatorTargets.inventoryBlockKey(pos), color & 0x00FFFFFF);
        tracked.entityId = entityId;
        tracked.clientVisibleTarget = entityId < 0;
        tracked.ticksSinceClientVisibleSync = 0;
        tracked.lastPlayerInventoryCount = countMatchingPlayerInventory(player, tracked.stack);
        tracked.heldByPlayer = false;
        // Records mode 2 without sending a packet from the server.
        tracked.lastSentMode = 2;
        trackedItems.add(tracked);
    }

    /**
     * Checks the position against the configured FACTORY_LOCATOR_RANGE, using the same comparison
     * that findBestCandidate and findInventoryCandidate apply.
     */
    private static boolean isWithinLocatorRange(final ServerPlayer player, final Vec3 position) {
        final int range = AKConfig.FACTORY_LOCATOR_RANGE.get();
        return position.m_82557_(player.m_20182_()) <= Mth.m_144944_(range);
    }

    /**
     * Stops one entry by id without sending a stop packet. Traces are cleared from stacks near the
     * player before the entry is dropped.
     */
    public static void stopTracking(final ServerPlayer player, final int trackingId) {
        final List<TrackedItem> trackedItems = TRACKED_ITEMS.get(player.m_20148_());
        if (trackedItems == null) {
            return;
        }

        trackedItems.removeIf(tracked -> {
            if (tracked.id != trackingId) {
                return false;
            }

            clearTraceNearPlayer(player, tracked);

            return true;
        });

        if (trackedItems.isEmpty()) {
            TRACKED_ITEMS.remove(player.m_20148_());
        }
    }

    public static void stopTracking(final ServerPlayer player, final boolean notifyClient) {
        // Removes the whole map entry first, then clears traces for each entry; a stop packet per
        // entry is sent only when notifyClient is true.
        final List<TrackedItem> trackedItems = TRACKED_ITEMS.remove(player.m_20148_());
        if (trackedItems == null) {
            return;
        }

        for (final TrackedItem tracked : trackedItems) {
            clearTraceNearPlayer(player, tracked);

            if (notifyClient) {
                AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.stop(
                        tracked.id,
                        tracked.stack,
                        BlockPos.m_274446_(tracked.lastKnownPosition)
                ));
            }
        }
    }

    public static void pause(final Player player) {
    }

    /**
     * Forgets every player's entries without clearing trace ids from any stack, and restarts id
     * numbering.
     */
    public static void clearServerState() {
        TRACKED_ITEMS.clear();
        nextTrackingId = 1;
    }

    /**
     * Forces a fresh state packet for each of the player's entries, running one immediate search
     * per entry in the current dimension.
     */
    public static void restore(final Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        final List<TrackedItem> trackedItems = TRACKED_ITEMS.get(serverPlayer.m_20148_());
        if (trackedItems == null || trackedItems.isEmpty()) {
            return;
        }

        for (final TrackedItem tracked : trackedItems) {
            // Resetting lastSentMode to -1 stops sendDormant and sendHeld from skipping their
            // packet as a repeat.
            tracked.lastSentMode = -1;
            tracked.lastSentBlock = null;
            tracked.clientVisibleTarget = false;
            tracked.ticksSinceClientVisibleSync = CLIENT_VISIBLE_TIMEOUT_TICKS;
            // Entries from another dimension are sent as dormant without searching.
            if (!serverPlayer.m_284548_().m_46472_().equals(tracked.dimension)) {
                sendDormant(serverPlayer, tracked);
                continue;
            }

            // Searches at once rather than waiting for the fifth-tick cycle in tick. Passing the
            // full list lets the search skip entities claimed by the player's other entries.
            final SearchResult result = findBestCandidate(serverPlayer, tracked, trackedItems);
            if (result != null) {
                applySearchResultAndSend(serverPlayer, tracked, result);
                continue;
            }

            if (tracked.heldByPlayer) {
                sendHeld(serverPlayer, tracked);
            } else {
                sendDormant(serverPlayer, tracked);
            }
        }
    }

    /**
     * Runs once per server call. Players that m_11259_ does not find are skipped but keep their
     * entries, so tracking picks up again once they are found.
     */
    public static void tick(final MinecraftServer server) {
        final Iterator<Map.Entry<UUID, List<TrackedItem>>> playerIterator = TRACKED_ITEMS.entrySet().iterator();

        while (playerIterator.hasNext()) {
            final Map.Entry<UUID, List<TrackedItem>> entry = playerIterator.next();
            final ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null) {
                continue;
            }

            final Iterator<TrackedItem> trackedIterator = entry.getValue().iterator();
            while (trackedIterator.hasNext()) {
                final TrackedItem tracked = trackedIterator.next();

                // The client-visible counter advances on every call, even in another dimension and
                // between searches.
                if (tracked.clientVisibleTarget) {
                    tracked.ticksSinceClientVisibleSync++;
                }

                // In another dimension the entry asks for dormant on every call (sendDormant skips
                // repeats), and its search counter does not advance.
                if (!player.m_284548_().m_46472_().equals(tracked.dimension)) {
                    sendDormant(player, tracked);
                    continue;
                }

                // Each entry searches on its own counter, at counts 5, 10, 15 and so on.
                tracked.ticks++;
                if (tracked.ticks % 5 != 0) {
                    continue;
                }

                // While a client-reported target is recent, the server trusts it. After the
                // counter is reset to 0, searches are skipped while it is 20 or less; the first
                // search after that clears the flag and runs normally.
                if (tracked.clientVisibleTarget && tracked.ticksSinceClientVisibleSync <= CLIENT_VISIBLE_TIMEOUT_TICKS) {
                    continue;
                }

                if (tracked.clientVisibleTarget) {
                    tracked.clientVisibleTarget = false;
                }

                final SearchResult result = findBestCandidate(player, tracked, entry.getValue());
                // With no result, a held item reports held. Otherwise a block fallback survives
                // one miss and turns dormant on the second consecutive miss, while any non-block
                // state turns dormant at once. missingTicks counts searches, not ticks, and
                // applySearchResultAndSend resets it.
                if (result == null) {
                    tracked.missingTicks++;
                    if (tracked.heldByPlayer) {
                        sendHeld(player, tracked);
                    } else if (tracked.lastSentBlock == null || tracked.missingTicks > 1) {
                        sendDormant(player, tracked);
                    }
                    continue;
                }

                applySearchResultAndSend(player, tracked, result);
            }

            if (entry.getValue().isEmpty()) {
                // Removing through the iterator is needed while iterating over the entry set.
                playerIterator.remove();
            }
        }
    }

    /**
     * Stores a search result on the entry and sends its packet: a block result becomes a block
     * fallback, and an entity result becomes a visible packet at the entity.
     */
    private static void applySearchResultAndSend(final ServerPlayer player, final TrackedItem tracked, final SearchResult result) {
        tracked.missingTicks = 0;
        tracked.lastKnownPosition = result.position();
        // Keeps a copy of the found stack, so later matches use its current form, and takes over
        // its trace id when it has one. A result stack rejected by m_41619_ leaves both unchanged.
        if (!result.stack().m_41619_()) {
            tracked.stack = result.stack().m_41777_();
            tracked.traceId = FactoryLocatorData.getTraceId(tracked.stack).orElse(tracked.traceId);
        }

        if (result.blockPos() != null) {
            tracked.entityId = -1;
            tracked.heldByPlayer = false;
            tracked.clientVisibleTarget = false;
            tracked.lastContainerBlock = result.blockPos();
            tracked.lastContainerItemCount = result.inventoryCount();
            sendBlockFallback(player, tracked, result.blockPos());
        } else {
            tracked.entityId = result.entityId();
            tracked.heldByPlayer = false;
            tracked.clientVisibleTarget = false;
            // Container memory is cleared for entity results, so knownContainerLostStack returns
            // false until a block is found again.
            tracked.lastContainerBlock = null;
            tracked.lastContainerItemCount = 0;
            AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.visible(
                    tracked.id,
                    tracked.stack,
                    BlockPos.m_274446_(result.position()),
                    tracked.color
            ));
            tracked.lastSentMode = 2;
            tracked.lastSentBlock = null;
        }
    }

    /**
     * A tracked item matches when its stack matches the target, either by matchesTrackedStack or
     * ignoring the trace. It must also share the target key, or have a last known position whose
     * m_82557_ value against the target's position is below 1.0. Returns the first such item in
     * list order, or null.
     */
    private static TrackedItem findMatchingTrackedItem(final List<TrackedItem> trackedItems, final FactoryLocatorTargets.LocatedStack target) {
        for (final TrackedItem tracked : trackedItems) {
            if (!FactoryLocatorData.matchesTrackedStack(target.stack(), tracked.stack)
                    && !FactoryLocatorData.sameItemSameComponentsIgnoringTrace(target.stack(), tracked.stack)) {
                continue;
            }

            if (Objects.equals(tracked.targetKey, target.key())
                    || tracked.lastKnownPosition.m_82557_(target.position()) < 1.0D) {
                return tracked;
            }
        }

        return null;
    }

    /**
     * Clears traces before removing the entry, and sends a stop packet at the last known position
     * when notifyClient is set.
     */
    private static void stopTrackedItem(final ServerPlayer player, final List<TrackedItem> trackedItems, final TrackedItem tracked, final boolean notifyClient) {
        clearTraceNearPlayer(player, tracked);
        trackedItems.remove(tracked);
        if (notifyClient) {
            AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.stop(
                    tracked.id,
                    tracked.stack,
                    BlockPos.m_274446_(tracked.lastKnownPosition)
            ));
        }
    }

    /**
     * Mode 1 with the block position. Unlike sendDormant and sendHeld, this sends every time it is
     * called, even when the same block was just sent.
     */
    private static void sendBlockFallback(final ServerPlayer player, final TrackedItem tracked, final BlockPos blockPos) {
        tracked.lastSentMode = 1;
        tracked.lastSentBlock = blockPos;
        AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.block(tracked.id, tracked.stack, blockPos, tracked.color));
    }

    /**
     * Mode 3. Sending is skipped when dormant was the last mode sent, so tick can call this on
     * every call without repeating the packet.
     */
    private static void sendDormant(final ServerPlayer player, final TrackedItem tracked) {
        if (tracked.lastSentMode == 3) {
            return;
        }

        tracked.lastSentMode = 3;
        tracked.lastSentBlock = null;
        AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.dormant(
                tracked.id,
                tracked.stack,
                BlockPos.m_274446_(tracked.lastKnownPosition),
                tracked.color
        ));
    }

    /**
     * Mode 4, with repeats skipped the same way as in sendDormant.
     */
    private static void sendHeld(final ServerPlayer player, final TrackedItem tracked) {
        if (tracked.lastSentMode == 4) {
            return;
        }

        tracked.lastSentMode = 4;
        tracked.lastSentBlock = null;
        AKNetwork.sendToPlayer(player, ClientboundFactoryLocatorTrackingPacket.held(
                tracked.id,
                tracked.stack,
                BlockPos.m_274446_(tracked.lastKnownPosition),
                tracked.color
        ));
    }

    /**
     * Decides where the item is now, in priority order: a stack on the player's cursor, a held
     * item the player still has, the exact item entity last seen, a fresh drop when the held count
     * fell, a pickup when the count rose, the block at the last known position, the nearest
     * matching block entity in range, and finally the nearest matching item entity. Returns null
     * when the item is held or not found, and updates held state and counters on the TrackedItem
     * along the way.
     */
    private static SearchResult findBestCandidate(final ServerPlayer player, final TrackedItem tracked, final List<TrackedItem> trackedItems) {
        final ServerLevel level = player.m_284548_();
        final int range = AKConfig.FACTORY_LOCATOR_RANGE.get();
        final double maxDistanceSqr = Mth.m_144944_(range);
        final Vec3 playerPos = player.m_20182_();
        // For an item marked held, a cursor stack that has, or accepts, the trace id ends the
        // search: the item is with the player.
        final boolean trackedOnCursor = tracked.heldByPlayer && restoreTraceToCarriedStack(player, tracked);
        final int playerInventoryCount = countMatchingPlayerInventory(player, tracked.stack);
        if (trackedOnCursor) {
            tracked.lastPlayerInventoryCount = playerInventoryCount;
            tracked.lastKnownPosition = player.m_20182_();
            // Only the cursor stack keeps the trace; copies in inventory slots and in every traced
            // item entity in the search box lose it.
            clearTraceFromPlayerInventorySlots(player, tracked.traceId);
            clearTraceFromItemEntities(level, playerPos, range, tracked.traceId, -1);
            return null;
        }

        // A value of -1 in lastPlayerInventoryCount disables both comparisons. Example: a baseline
        // of 3 and a new count of 1 means decreased, so a held item may have been dropped.
        final boolean inventoryDecreased = tracked.lastPlayerInventoryCount >= 0 && playerInventoryCount < tracked.lastPlayerInventoryCount;
        final boolean inventoryIncreased = tracked.lastPlayerInventoryCount >= 0 && playerInventoryCount > tracked.lastPlayerInventoryCount;

        // A held item stays held while its count has not fallen, and its position follows the
        // player.
        if (tracked.heldByPlayer && !inventoryDecreased) {
            tracked.lastPlayerInventoryCount = playerInventoryCount;
            tracked.lastKnownPosition = player.m_20182_();
            return null;
        }

        // The item entity from the last result wins if it is still present, matching and in range.
        // Traced stacks on the player and on other item entities then lose the trace, so only that
        // entity keeps it.
        final SearchResult exactEntity = findExactItemEntity(level, tracked, playerPos, maxDistanceSqr);
        if (exactEntity != null) {
            tracked.lastPlayerInventoryCount = playerInventoryCount;
            tracked.heldByPlayer = false;
            clearTraceFromPlayerInventory(player, tracked);
            clearTraceFromOtherItemEntities(level, playerPos, range, tracked, exactEntity.entityId());
            return exactEntity;
        }

        // After a held item's count falls, a young item entity near the player is taken as the
        // dropped item.
        if (tracked.heldByPlayer && inventoryDecreased) {
            final SearchResult freshDrop = findFreshDroppedCandidate(level, trackedItems, tracked, playerPos, maxDistanceSqr);
            if (freshDrop != null) {
                tracked.lastPlayerInventoryCount = playerInventoryCount;
                tracked.heldByPlayer = false;
                clearTraceFromPlayerInventory(player, tracked);
                clearTraceFromOtherItemEntities(level, playerPos, range, tracked, freshDrop.entityId());
                return freshDrop;
            }
        }

        // A rise in the player's count is read as a pickup when the item was an item entity, or
        // when its last container now holds fewer than recorded. Example: a baseline of 2 that is
        // now 4, with the chest recorded at 8 that now holds 5.
        if (inventoryIncreased && (tracked.entityId >= 0 || knownContainerLostStack(level, tracked))) {
            markHeldByPlayer(player, tracked, playerInventoryCount);
            return null;
        }

        // Checking the last known block first keeps an item on its container without scanning the
        // area.
        final BlockPos currentPos = BlockPos.m_274446_(tracked.lastKnownPosition);
        final SearchResult currentBlock = findInventoryCandidate(level, currentPos, tracked, playerPos, maxDistanceSqr);
        if (currentBlock != null) {
            tracked.lastPlayerInventoryCount = playerInventoryCount;
            tracked.heldByPlayer = false;
            return currentBlock;
        }

        SearchResult best = null;
        double bestDistance = Double.MAX_VALUE;

        // Chunk bounds come from the floored coordinate shifted right by 4. Example: with f_82479_
        // at 100.5 and range 32, floor(68.5) >> 4 is 4 and floor(132.5) >> 4 is 8, so chunks 4 to
        // 8 are scanned on that axis.
        final int minChunkX = (int) Math.floor(playerPos.f_82479_ - range) >> 4;
        final int maxChunkX = (int) Math.floor(playerPos.f_82479_ + range) >> 4;
        final int minChunkZ = (int) Math.floor(playerPos.f_82481_ - range) >> 4;
        final int maxChunkZ = (int) Math.floor(playerPos.f_82481_ + range) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                final LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                // Chunks for which m_7131_ returns null are skipped.
                if (chunk == null) {
                    continue;
                }

                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.m_62954_().entrySet()) {
                    final SearchResult candidate = findInventoryCandidate(level, entry.getKey(), tracked, playerPos, maxDistanceSqr);
                    if (candidate == null) {
                        continue;
                    }

                    // The candidate nearest the last known position wins, not the one nearest the
                    // player, so an item seen in one container is matched to the closest container
                    // holding a match.
                    final double distance = candidate.position().m_82557_(tracked.lastKnownPosition);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = candidate;
                    }
                }
            }
        }

        if (best != null) {
            tracked.lastPlayerInventoryCount = playerInventoryCount;
            tracked.heldByPlayer = false;
            return best;
        }

        // With no container match, the player holding matching items after a count rise is read as
        // a pickup.
        if (playerInventoryCount > 0 && ((tracked.heldByPlayer && !inventoryDecreased) || inventoryIncreased)) {
            markHeldByPlayer(player, tracked, playerInventoryCount);
            return null;
        }

        // Last resort: the matching item entity nearest the last known position, among those
        // within range and not claimed by another of the player's entries.
        final AABB searchArea = AABB.m_165882_(playerPos, range * 2.0D, range * 2.0D, range * 2.0D);

        for (final ItemEntity entity : level.m_6443_(ItemEntity.class, searchArea, item -> FactoryLocatorData.matchesTrackedStack(item.m_32055_(), tracked.stack))) {
            if (isEntityClaimedByOther(trackedItems, tracked, entity.m_19879_())) {
                continue;
            }

            final double distanceToPlayer = entity.m_20182_().m_82557_(playerPos);
            if (distanceToPlayer > maxDistanceSqr) {
                continue;
            }

            final double distance = entity.m_20182_().m_82557_(tracked.lastKnownPosition);
            if (distance < bestDistance) {
                bestDistance = distance;
                // Item entity positions are offset by (0, 0.25, 0) through m_82520_, as in
                // findExactItemEntity and findFreshDroppedCandidate.
                best = new SearchResult(null, entity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D), entity.m_19879_(), 0, entity.m_32055_());
            }
        }

        // Even without a result, the new count becomes the baseline and held state is cleared.
        tracked.lastPlayerInventoryCount = playerInventoryCount;
        tracked.heldByPlayer = false;
        return best;
    }

    /**
     * Looks up the entity id stored by the last result. Returns null when no id is stored, or when
     * the entity is no longer an ItemEntity, is flagged by m_213877_, no longer matches, or is out
     * of range.
     */
    private static SearchResult findExactItemEntity(final ServerLevel level, final TrackedItem tracked, final Vec3 playerPos, final double maxDistanceSqr) {
        if (tracked.entityId < 0) {
            return null;
        }

        final Entity entity = level.m_6815_(tracked.entityId);
        if (entity instanceof ItemEntity itemEntity && !itemEntity.m_213877_() && FactoryLocatorData.matchesTrackedStack(itemEntity.m_32055_(), tracked.stack)) {
            final Vec3 position = itemEntity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D);
            if (position.m_82557_(playerPos) > maxDistanceSqr) {
                return null;
            }

            return new SearchResult(null, position, itemEntity.m_19879_(), 0, itemEntity.m_32055_());
        }

        return null;
    }

    /**
     * Searches a box built by m_165882_ with size 6 around the player, for item entities whose
     * f_19797_ is at most 60 and whose stack passes isFreshDropCandidate.
     */
    private static SearchResult findFreshDroppedCandidate(final ServerLevel level, final List<TrackedItem> trackedItems, final TrackedItem tracked, final Vec3 playerPos, final double maxDistanceSqr) {
        final AABB searchArea = AABB.m_165882_(playerPos, 6.0D, 6.0D, 6.0D);
        ItemEntity best = null;
        int bestAge = Integer.MAX_VALUE;
        int bestEntityId = Integer.MAX_VALUE;
        double bestDistance = Double.MAX_VALUE;

        for (final ItemEntity entity : level.m_6443_(ItemEntity.class, searchArea,
                item -> item.f_19797_ <= 60 && isFreshDropCandidate(item.m_32055_(), tracked))) {
            if (isEntityClaimedByOther(trackedItems, tracked, entity.m_19879_())) {
                continue;
            }

            final Vec3 position = entity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D);
            if (position.m_82557_(playerPos) > maxDistanceSqr) {
                continue;
            }

            // Example: two candidates both with f_19797_ 12 and ids 40 and 35; the one with id 35
            // replaces the other, and a candidate with f_19797_ 5 would replace both.
            final double distance = position.m_82557_(playerPos);
            // Prefer the youngest drop, then the lower entity id, then the closer one
            if (entity.f_19797_ >= bestAge
                    && (entity.f_19797_ != bestAge || entity.m_19879_() >= bestEntityId)
                    && (entity.f_19797_ != bestAge || entity.m_19879_() != bestEntityId || !(distance < bestDistance))) {
                continue;
            }

            bestAge = entity.f_19797_;
            bestEntityId = entity.m_19879_();
            bestDistance = distance;
            best = entity;
        }

        if (best == null) {
            return null;
        }

        // A candidate that matched only without its trace gets the trace copied onto its stack, so
        // the next search can find it through findExactItemEntity.
        ItemStack stack = best.m_32055_();
        if (!FactoryLocatorData.matchesTrackedStack(stack, tracked.stack) && tracked.traceId != null) {
            stack = FactoryLocatorData.copyWithTrace(stack, tracked.traceId);
            best.m_32045_(stack);
        }

        return new SearchResult(null, best.m_20182_().m_82520_(0.0D, 0.25D, 0.0D), best.m_19879_(), 0, stack);
    }

    /**
     * Accepts an exact tracked match, or the same item ignoring the trace, but the second case
     * only when the entry has a trace id to stamp onto it.
     */
    private static boolean isFreshDropCandidate(final ItemStack stack, final TrackedItem tracked) {
        if (FactoryLocatorData.matchesTrackedStack(stack, tracked.stack)) {
            return true;
        }

        return tracked.traceId != null && FactoryLocatorData.sameItemSameComponentsIgnoringTrace(stack, tracked.stack);
    }

    /**
     * An entity counts as claimed when a different entry of the same player points at it and is
     * not held; held entries never claim an entity.
     */
    private static boolean isEntityClaimedByOther(final List<TrackedItem> trackedItems, final TrackedItem current, final int entityId) {
        for (final TrackedItem tracked : trackedItems) {
            if (tracked != current && tracked.entityId == entityId && !tracked.heldByPlayer) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the recorded container now holds fewer matching items than recorded. Without a
     * recorded block, or with a recorded count of 0 or less, this is false.
     */
    private static boolean knownContainerLostStack(final ServerLevel level, final TrackedItem tracked) {
        if (tracked.lastContainerBlock == null || tracked.lastContainerItemCount <= 0) {
            return false;
        }

        return countMatchingInventoryStack(level, tracked.lastContainerBlock, tracked.stack) < tracked.lastContainerItemCount;
    }

    /**
     * Switches the entry to held: entity, client-visible and container memory are cleared, the
     * count becomes the new baseline, and the position follows the player.
     */
    private static void markHeldByPlayer(final ServerPlayer player, final TrackedItem tracked, final int playerInventoryCount) {
        tracked.entityId = -1;
        tracked.heldByPlayer = true;
        tracked.clientVisibleTarget = false;
        tracked.lastContainerBlock = null;
        tracked.lastContainerItemCount = 0;
        tracked.lastPlayerInventoryCount = playerInventoryCount;
        tracked.lastKnownPosition = player.m_20182_();
    }

    /**
     * Returns true when the cursor stack already carries the trace id, or is the same item without
     * it; in the second case a traced copy replaces the cursor stack and becomes tracked.stack.
     * Returns false with no trace id, a cursor stack rejected by m_41619_, or a different item.
     */
    private static boolean restoreTraceToCarriedStack(final ServerPlayer player, final TrackedItem tracked) {
        if (tracked.traceId == null) {
            return false;
        }

        final ItemStack carried = player.f_36096_.m_142621_();
        if (carried.m_41619_()) {
            return false;
        }
        if (hasTrace(carried, tracked.traceId)) {
            return true;
        }
        if (!FactoryLocatorData.sameItemSameComponentsIgnoringTrace(carried, tracked.stack)) {
            return false;
        }

        final ItemStack marked = FactoryLocatorData.copyWithTrace(carried, tracked.traceId);
        player.f_36096_.m_142503_(marked);
        // m_38946_ is called after changing the cursor stack, as clearTraceFromPlayerInventory
        // also does.
        player.f_36096_.m_38946_();
        tracked.stack = marked.m_41777_();
        return true;
    }

    /**
     * Sums the m_41613_ counts of matching stacks in every inventory slot plus the cursor stack,
     * so moving the item between a slot and the cursor leaves the total unchanged.
     */
    private static int countMatchingPlayerInventory(final ServerPlayer player, final ItemStack trackedStack) {
        int count = 0;

        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            final ItemStack stack = player.m_150109_().m_8020_(slot);
            if (FactoryLocatorData.matchesTrackedStack(stack, trackedStack)) {
                count += stack.m_41613_();
            }
        }

        final ItemStack carried = player.f_36096_.m_142621_();
        if (FactoryLocatorData.matchesTrackedStack(carried, trackedStack)) {
            count += carried.m_41613_();
        }

        return count;
    }

    /**
     * Counts matching items at pos through the Forge item handler when there is one, otherwise
     * through a Container block entity, otherwise 0. When a handler exists the Container is not
     * consulted, so no slot is counted twice.
     */
    private static int countMatchingInventoryStack(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack) {
        if (trackedStack.m_41619_()) {
            return 0;
        }

        final IItemHandler handler = ForgeCapabilityHelper.itemHandler(level, pos, null);
        if (handler != null) {
            int count = 0;
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                final ItemStack stack = handler.getStackInSlot(slot);
                if (FactoryLocatorData.matchesTrackedStack(stack, trackedStack)) {
                    count += stack.m_41613_();
                }
            }
            return count;
        }

        final BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof Container container) {
            int count = 0;
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                final ItemStack stack = container.m_8020_(slot);
                if (FactoryLocatorData.matchesTrackedStack(stack, trackedStack)) {
                    count += stack.m_41613_();
                }
            }
            return count;
        }

        return 0;
    }

    /**
     * Returns null when the block is out of range, holds no matching items, or is a belt, depot,
     * chute or basin; those four kinds never yield a block result from this search.
     */
    private static SearchResult findInventoryCandidate(final ServerLevel level, final BlockPos pos, final TrackedItem tracked, final Vec3 playerPos, final double maxDistanceSqr) {
        final Vec3 position = pos.m_252807_();
        if (position.m_82557_(playerPos) > maxDistanceSqr) {
            return null;
        }

        final BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof BeltBlockEntity
                || blockEntity instanceof DepotBlockEntity
                || blockEntity instanceof ChuteBlockEntity
                || blockEntity instanceof BasinBlockEntity) {
            return null;
        }

        final int inventoryCount = countMatchingInventoryStack(level, pos, tracked.stack);
        if (inventoryCount <= 0) {
            return null;
        }

        // The stored stack is the block's own matching stack when findMatchingInventoryStack finds
        // one, and the tracked stack otherwise.
        final ItemStack matchedStack = FactoryLocatorTargets.findMatchingInventoryStack(level, pos, tracked.stack)
                .map(ItemStack::m_41777_)
                .orElse(tracked.stack);

        // An entityId of -1 marks this as a block result.
        return new SearchResult(pos, position, -1, inventoryCount, matchedStack);
    }

    /**
     * Picks the marking routine for the target's visual. ITEM returns empty, so toggleTracking
     * falls back to a traced copy.
     */
    private static Optional<ItemStack> markLocatedStack(final ServerLevel level, final FactoryLocatorTargets.LocatedStack target, final String traceId) {
        return switch (target.visual()) {
            case ITEM -> Optional.empty();
            case BELT -> markBeltStack(level, target, traceId);
            // For basins, the key's entityId field carries the slot index, counting input slots
            // first and then output slots.
            case BASIN -> markBasinStack(level, target.blockPos(), target.key().entityId(), target.stack(), traceId);
            case DEPOT -> markDepotStack(level, target.blockPos(), target.stack(), traceId);
            case CHUTE -> markChuteStack(level, target.blockPos(), target.stack(), traceId);
            case BLOCK -> markInventoryStack(level, target.blockPos(), target.stack(), traceId);
        };
    }

    /**
     * Used when only a position is known. It tries basin input before basin output, and a plain
     * inventory last.
     */
    private static Optional<ItemStack> markBestStackAt(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack, final String traceId) {
        final BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof BeltBlockEntity) {
            return markBestBeltStack(level, pos, trackedStack, traceId);
        }

        if (blockEntity instanceof BasinBlockEntity basin) {
            final Optional<ItemStack> marked = markFirstMatchingBasinInventory(basin.getInputInventory(), trackedStack, traceId);
            return marked.isPresent() ? marked : markFirstMatchingBasinInventory(basin.getOutputInventory(), trackedStack, traceId);
        }

        if (blockEntity instanceof DepotBlockEntity) {
            return markDepotStack(level, pos, trackedStack, traceId);
        }

        if (blockEntity instanceof ChuteBlockEntity) {
            return markChuteStack(level, pos, trackedStack, traceId);
        }

        return markInventoryStack(level, pos, trackedStack, traceId);
    }

    /**
     * Replaces the entity's stack with a traced copy when it is the same item ignoring the trace;
     * otherwise returns empty and leaves the entity unchanged.
     */
    private static Optional<ItemStack> markEntityStack(final ServerLevel level, final int entityId, final ItemStack trackedStack, final String traceId) {
        final Entity entity = level.m_6815_(entityId);
        if (entity instanceof ItemEntity itemEntity
                && FactoryLocatorData.sameItemSameComponentsIgnoringTrace(itemEntity.m_32055_(), trackedStack)) {
            final ItemStack marked = FactoryLocatorData.copyWithTrace(itemEntity.m_32055_(), traceId);
            itemEntity.m_32045_(marked);
            return Optional.of(marked);
        }

        return Optional.empty();
    }

    /**
     * Marks the exact transported stack held in the key's detail when it still matches, otherwise
     * the first matching stack on the belt's controller. notifyUpdate is called after the stack is
     * replaced.
     */
    private static Optional<ItemStack> markBeltStack(final ServerLevel level, final FactoryLocatorTargets.LocatedStack target, final String traceId) {
        if (target.key().detail() instanceof TransportedItemStack transported
                && FactoryLocatorData.sameItemSameComponentsIgnoringTrace(transported.stack, target.stack())) {
            final ItemStack marked = FactoryLocatorData.copyWithTrace(transported.stack, traceId);
            transported.stack = marked;
            if (level.m_7702_(target.blockPos()) instanceof BeltBlockEntity belt) {
                belt.notifyUpdate();
            }
            return Optional.of(marked);
        }

        return markBestBeltStack(level, target.blockPos(), target.stack(), traceId);
    }

    private static Optional<ItemStack> markBestBeltStack(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack, final String traceId) {
        final BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof BeltBlockEntity belt)) {
            return Optional.empty();
        }

        // Belt items are read from and written to the controller block entity's inventory.
        final BeltBlockEntity controller = belt.getControllerBE();
        if (controller == null || controller.getInventory() == null) {
            return Optional.empty();
        }

        for (final TransportedItemStack transported : controller.getInventory().getTransportedItems()) {
            if (!FactoryLocatorData.sameItemSameComponentsIgnoringTrace(transported.stack, trackedStack)) {
                continue;
            }

            final ItemStack marked = FactoryLocatorData.copyWithTrace(transported.stack, traceId);
            transported.stack = marked;
            controller.notifyUpdate();
            return Optional.of(marked);
        }

        return Optional.empty();
    }

    private static Optional<ItemStack> markBasinStack(final ServerLevel level, final BlockPos pos, final int slot, final ItemStack trackedStack, final String traceId) {
        final BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof BasinBlockEntity basin)) {
            return Optional.empty();
        }

        // Example: with 2 input slots, slot 1 is input slot 1 and slot 3 is output slot 1.
        final int inputSlots = basin.getInputInventory().getSlots();
        if (slot < inputSlots) {
            return markBasinInventorySlot(basin.getInputInventory(), slot, trackedStack, traceId);
        }

        return markBasinInventorySlot(basin.getOutputInventory(), slot - inputSlots, trackedStack, traceId);
    }

    private static Optional<ItemStack> markFirstMatchingBasinInventory(final IItemHandlerModifiable inventory, final ItemStack trackedStack, final String traceId) {
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            final Optional<ItemStack> marked = markBasinInventorySlot(inventory, slot, trackedStack, traceId);
            if (marked.isPresent()) {
                return marked;
            }
        }

        return Optional.empty();
    }

    /**
     * Out-of-range slots and non-matching stacks return empty; otherwise the slot receives a
     * traced copy through setStackInSlot.
     */
    private static Optional<ItemStack> markBasinInventorySlot(final IItemHandlerModifiable inventory, final int slot, final ItemStack trackedStack, final String traceId) {
        if (slot < 0 || slot >= inventory.getSlots()) {
            return Optional.empty();
        }

        final ItemStack stack = inventory.getStackInSlot(slot);
        if (!FactoryLocatorData.sameItemSameComponentsIgnoringTrace(stack, trackedStack)) {
            return Optional.empty();
        }

        final ItemStack marked = FactoryLocatorData.copyWithTrace(stack, traceId);
        inventory.setStackInSlot(slot, marked);
        return Optional.of(marked);
    }

    /**
     * Replaces the depot's held item with a traced copy when it matches ignoring the trace.
     */
    private static Optional<ItemStack> markDepotStack(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack, final String traceId) {
        final BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof DepotBlockEntity depot)
                || !FactoryLocatorData.sameItemSameComponentsIgnoringTrace(depot.getHeldItem(), trackedStack)) {
            return Optional.empty();
        }

        final ItemStack marked = FactoryLocatorData.copyWithTrace(depot.getHeldItem(), traceId);
        depot.setHeldItem(marked);
        return Optional.of(marked);
    }

    private static Optional<ItemStack> markChuteStack(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack, final String traceId) {
        final BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof ChuteBlockEntity chute)) {
            return Optional.empty();
        }

        // The chute's item and position value are read through ChuteBlockEntityAccessor, and
        // setItem is given that current position value along with the traced copy.
        final ChuteBlockEntityAccessor accessor = (ChuteBlockEntityAccessor) chute;
        if (!FactoryLocatorData.sameItemSameComponentsIgnoringTrace(accessor.apokinetics$getItem(), trackedStack)) {
            return Optional.empty();
        }

        final ItemStack marked = FactoryLocatorData.copyWithTrace(accessor.apokinetics$getItem(), traceId);
        chute.setItem(marked, accessor.apokinetics$getItemPosition().getValue());
        return Optional.of(marked);
    }

    /**
     * Marks the first matching slot, trying a modifiable Forge handler first and a Container
     * second; the Container path also calls m_6596_ after setting the slot.
     */
    private static Optional<ItemStack> markInventoryStack(final ServerLevel level, final BlockPos pos, final ItemStack trackedStack, final String traceId) {
        final IItemHandler handler = ForgeCapabilityHelper.itemHandler(level, pos, null);
        if (handler instanceof IItemHandlerModifiable modifiable) {
            for (int slot = 0; slot < modifiable.getSlots(); slot++) {
                final ItemStack stack = modifiable.getStackInSlot(slot);
                if (FactoryLocatorData.sameItemSameComponentsIgnoringTrace(stack, trackedStack)) {
                    final ItemStack marked = FactoryLocatorData.copyWithTrace(stack, traceId);
                    modifiable.setStackInSlot(slot, marked);
                    return Optional.of(marked);
                }
            }
        }

        final BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof Container container) {
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                final ItemStack stack = container.m_8020_(slot);
                if (FactoryLocatorData.sameItemSameComponentsIgnoringTrace(stack, trackedStack)) {
                    final ItemStack marked = FactoryLocatorData.copyWithTrace(stack, traceId);
                    container.m_6836_(slot, marked);
                    container.m_6596_();
                    return Optional.of(marked);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Removes the trace from the player's inventory and cursor, from item entities in the box
     * around the player, and from block entities in every chunk the range touches. Does nothing
     * when the entry has no trace id.
     */
    private static void clearTraceNearPlayer(final ServerPlayer player, final TrackedItem tracked) {
        if (tracked.traceId == null) {
            return;
        }

        clearTraceFromPlayerInventory(player, tracked);

        final ServerLevel level = player.m_284548_();
        final int range = AKConfig.FACTORY_LOCATOR_RANGE.get();
        final Vec3 playerPos = player.m_20182_();

        clearTraceFromItemEntities(level, playerPos, range, tracked.traceId, -1);

        final int minChunkX = (int) Math.floor(playerPos.f_82479_ - range) >> 4;
        final int maxChunkX = (int) Math.floor(playerPos.f_82479_ + range) >> 4;
        final int minChunkZ = (int) Math.floor(playerPos.f_82481_ - range) >> 4;
        final int maxChunkZ = (int) Math.floor(playerPos.f_82481_ + range) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                final LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }

                for (final BlockEntity blockEntity : chunk.m_62954_().values()) {
                    clearTraceFromBlockEntity(level, blockEntity, tracked.traceId);
                }
            }
        }
    }

    /**
     * Clears traced inventory slots and the cursor stack, then calls m_6596_ and m_38946_ when
     * something changed.
     */
    private static void clearTraceFromPlayerInventory(final ServerPlayer player, final TrackedItem tracked) {
        if (tracked.traceId == null) {
            return;
        }

        boolean changed = clearTraceFromPlayerInventorySlots(player, tracked.traceId);
        boolean carriedChanged = false;
        final ItemStack carried = player.f_36096_.m_142621_();
        if (hasTrace(carried, tracked.traceId)) {
            player.f_36096_.m_142503_(clearedTraceCopy(carried));
            carriedChanged = true;
        }

        if (changed) {
            player.m_150109_().m_6596_();
        }
        if (changed || carriedChanged) {
            player.f_36096_.m_38946_();
        }
    }

    /**
     * Replaces each traced slot stack with an untraced copy and returns whether any slot changed.
     */
    private static boolean clearTraceFromPlayerInventorySlots(final ServerPlayer player, final String traceId) {
        boolean changed = false;

        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            final ItemStack stack = player.m_150109_().m_8020_(slot);
            if (hasTrace(stack, traceId)) {
                final ItemStack cleared = stack.m_41777_();
                FactoryLocatorData.clearTraceId(cleared);
                player.m_150109_().m_6836_(slot, cleared);
                changed = true;
            }
        }

        if (changed) {
            player.m_150109_().m_6596_();
        }

        return changed;
    }

    private static void clearTraceFromOtherItemEntities(final ServerLevel level, final Vec3 center, final int range, final TrackedItem tracked, final int keptEntityId) {
        // A negative kept id makes this do nothing, so it is used only to spare one specific
        // entity.
        if (tracked.traceId == null || keptEntityId < 0) {
            return;
        }

        clearTraceFromItemEntities(level, center, range, tracked.traceId, keptEntityId);
    }

    /**
     * A keptEntityId of -1 clears every traced item entity in the box; a non-negative id spares
     * that one entity.
     */
    private static void clearTraceFromItemEntities(final ServerLevel level, final Vec3 center, final int range, final String traceId, final int keptEntityId) {
        if (traceId == null) {
            return;
        }

        final AABB searchArea = AABB.m_165882_(center, range * 2.0D, range * 2.0D, range * 2.0D);
        for (final ItemEntity entity : level.m_6443_(ItemEntity.class, searchArea,
                item -> item.m_19879_() != keptEntityId && hasTrace(item.m_32055_(), traceId))) {
            entity.m_32045_(clearedTraceCopy(entity.m_32055_()));
        }
    }

    /**
     * Clears the trace from each kind of block entity that the mark routines can mark. Belt stacks
     * are cleared on the controller only; other belt segments, and depots without a traced stack,
     * fall through to the generic handler and Container passes.
     */
    private static void clearTraceFromBlockEntity(final ServerLevel level, final BlockEntity blockEntity, final String traceId) {
        if (blockEntity instanceof BeltBlockEntity belt && belt.isController() && belt.getInventory() != null) {
            boolean changed = false;
            for (final TransportedItemStack transported : belt.getInventory().getTransportedItems()) {
                if (!hasTrace(transported.stack, traceId)) {
                    continue;
                }

                transported.stack = clearedTraceCopy(transported.stack);
                changed = true;
            }

            if (changed) {
                belt.notifyUpdate();
            }
            return;
        }

        if (blockEntity instanceof BasinBlockEntity basin) {
            clearTraceFromInventory(basin.getInputInventory(), traceId);
            clearTraceFromInventory(basin.getOutputInventory(), traceId);
            return;
        }

        if (blockEntity instanceof DepotBlockEntity depot && hasTrace(depot.getHeldItem(), traceId)) {
            depot.setHeldItem(clearedTraceCopy(depot.getHeldItem()));
            return;
        }

        if (blockEntity instanceof ChuteBlockEntity chute) {
            final ChuteBlockEntityAccessor accessor = (ChuteBlockEntityAccessor) chute;
            if (hasTrace(accessor.apokinetics$getItem(), traceId)) {
                chute.setItem(clearedTraceCopy(accessor.apokinetics$getItem()), accessor.apokinetics$getItemPosition().getValue());
            }
            return;
        }

        // Both the Forge handler and the Container are cleared; hasTrace skips stacks that the
        // first pass already cleared.
        clearTraceFromInventory(ForgeCapabilityHelper.itemHandler(level, blockEntity.m_58899_(), null), traceId);

        if (blockEntity instanceof Container container) {
            boolean changed = false;
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                final ItemStack stack = container.m_8020_(slot);
                if (hasTrace(stack, traceId)) {
                    container.m_6836_(slot, clearedTraceCopy(stack));
                    changed = true;
                }
            }
            if (changed) {
                container.m_6596_();
            }
        }
    }

    /**
     * Null or non-modifiable handlers are left untouched.
     */
    private static void clearTraceFromInventory(final IItemHandler handler, final String traceId) {
        if (handler instanceof IItemHandlerModifiable modifiable) {
            for (int slot = 0; slot < modifiable.getSlots(); slot++) {
                final ItemStack stack = modifiable.getStackInSlot(slot);
                if (hasTrace(stack, traceId)) {
                    modifiable.setStackInSlot(slot, clearedTraceCopy(stack));
                }
            }
        }
    }

    /**
     * Clears the trace id on a copy, so the original stack object is not changed.
     */
    private static ItemStack clearedTraceCopy(final ItemStack stack) {
        final ItemStack copy = stack.m_41777_();
        FactoryLocatorData.clearTraceId(copy);
        return copy;
    }

    /**
     * True only when the stack has a trace id equal to traceId.
     */
    private static boolean hasTrace(final ItemStack stack, final String traceId) {
        return FactoryLocatorData.getTraceId(stack).filter(traceId::equals).isPresent();
    }

    /**
     * State for one tracked stack of one player, changed in place by the tracker's static methods.
     */
    private static class TrackedItem {
        /**
         * Id sent with every packet for this entry and used by stopTracking and
         * startClientTracking to find it.
         */
        private final int id;
        /**
         * Final, so an entry stays in the dimension it was created in and is sent as dormant while
         * the player is elsewhere.
         */
        private final ResourceKey<Level> dimension;
        /**
         * Latest known form of the stack; the matching and counting routines compare against it.
         */
        private ItemStack stack;
        /**
         * Null when the stack had no trace id at construction, in which case the clear and cursor
         * routines do nothing.
         */
        private String traceId;
        /**
         * Read only by findMatchingTrackedItem, to recognise a repeated toggle.
         */
        private final FactoryLocatorTargets.TargetKey targetKey;
        private int color;
        /**
         * Used for distance ranking, packet positions and the current-block check.
         */
        private Vec3 lastKnownPosition;
        /**
         * -1 when the item is not currently an item entity.
         */
        private int entityId = -1;
        private boolean clientVisibleTarget;
        private int ticksSinceClientVisibleSync;
        /**
         * -1 until a baseline is recorded; findBestCandidate treats -1 as unknown.
         */
        private int lastPlayerInventoryCount = -1;
        private boolean heldByPlayer;
        /**
         * Container and count recorded when the item was last seen in a block, used by
         * knownContainerLostStack.
         */
        private BlockPos lastContainerBlock;
        private int lastContainerItemCount;
        /**
         * Consecutive searches without a result.
         */
        private int missingTicks;
        /**
         * Counts calls in the entry's dimension; every fifth one triggers a search.
         */
        private int ticks;
        /**
         * -1 none, 1 block, 2 visible, 3 dormant, 4 held.
         */
        private int lastSentMode = -1;
        /**
         * Block of the last block packet, or null after any other mode.
         */
        private BlockPos lastSentBlock;

        private TrackedItem(final int id, final ResourceKey<Level> dimension, final ItemStack stack, final Vec3 lastKnownPosition, final FactoryLocatorTargets.TargetKey targetKey, final int color) {
            this.id = id;
            this.dimension = dimension;
            this.stack = stack;
            this.traceId = FactoryLocatorData.getTraceId(stack).orElse(null);
            this.lastKnownPosition = lastKnownPosition;
            this.targetKey = targetKey;
            this.color = color;
        }
    }

    /**
     * blockPos is null for item-entity results; for block results entityId is -1 and
     * inventoryCount is positive.
     */
    private record SearchResult(BlockPos blockPos, Vec3 position, int entityId, int inventoryCount, ItemStack stack) {
    }
}
