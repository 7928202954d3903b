/*
 * Tracks item stacks chosen with the factory locator on the client and draws highlights on them.
 * An entry can start from a hovered dropped item, a located stack, a block highlight request or a
 * server packet. Every entry lives in the shared TRACKED_ITEMS map, and each client tick either
 * follows one exact item entity or searches nearby dropped items and Create belts, basins, depots
 * and chutes for a matching stack. Locally created entries get negative ids and report their
 * target position to the server, while server entries use non-negative ids. The render hook reads
 * the same map, drawing items through the entity outline buffer and block targets as coloured line
 * boxes, and a timed camera turn can swing the player's view toward highlighted blocks.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.locator.FactoryLocatorData;
import com.jalvedex.apokinetics.content.locator.FactoryLocatorTargets;
import com.jalvedex.apokinetics.mixin.ChuteBlockEntityAccessor;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ClientboundFactoryLocatorTrackingPacket;
import com.jalvedex.apokinetics.network.ServerboundFactoryLocatorTrackingPacket;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.content.logistics.chute.ChuteRenderer;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotRenderer;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.OutlineBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-only static state and event handlers; all entries and the camera turn are held in static
 * fields, so there is one shared tracker per client.
 */
@OnlyIn(Dist.CLIENT)
public class FactoryLocatorClient {
    /**
     * Sink for render types that have no outline form, so their vertices are dropped instead of
     * being drawn in full colour.
     */
    private static final VertexConsumer DISCARDING_VERTEX_CONSUMER = new DiscardingVertexConsumer();

    /**
     * Keyed by tracking id: negative ids come from nextLocalTrackingId, others arrive in server
     * packets. The LinkedHashMap keeps insertion order, so findTrackedItem and rendering visit
     * entries oldest first.
     */
    private static final Map<Integer, TrackedItem> TRACKED_ITEMS = new LinkedHashMap<>();
    private static final float BLOCK_OUTLINE_ALPHA = 1.0F;
    /**
     * The halo is the contrast-coloured outline drawn behind the main coloured one, slightly
     * transparent.
     */
    private static final float BLOCK_OUTLINE_HALO_ALPHA = 0.74F;
    /**
     * Distance each halo edge endpoint is pushed outward from the shape centre, so the halo shows
     * around the coloured lines instead of hiding under them.
     */
    private static final float BLOCK_OUTLINE_HALO_EXPANSION = 0.018F;
    /**
     * Counts down from -1, so each local entry gets a fresh negative id that cannot clash with a
     * non-negative server id.
     */
    private static int nextLocalTrackingId = -1;

    /**
     * Last toggled key and the game tick it happened on, read and updated by
     * ignoreDuplicateToggle.
     */
    private static FactoryLocatorTargets.TargetKey lastToggleKey;
    private static long lastToggleGameTime = Long.MIN_VALUE;
    /**
     * Length of the camera swing in wall-clock milliseconds, not ticks, so its speed does not
     * depend on tick rate.
     */
    private static final long HIGHLIGHT_CAMERA_TURN_MS = 165L;
    /**
     * Equals 180 / π, converting atan2 results from radians to degrees.
     */
    private static final float RAD_TO_DEG = 57.295776F;
    /**
     * Current camera swing or null; read each frame by onCameraAngles and finished each tick by
     * onClientTick.
     */
    private static CameraTurn cameraTurn;

    private FactoryLocatorClient() {
    }

    /**
     * Opens the colour picker screen for the locator held in the given hand.
     */
    public static void openColorWheel(InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new FactoryLocatorColorScreen(hand));
    }

    /**
     * Packet modes as read here: 0 removes the entry, 1 points at an inventory block, 3 marks a
     * dormant entry, 4 marks the stack as held, and any other non-zero mode means a loose item the
     * client should search for. An empty stack in any non-stop packet is ignored.
     */
    public static void handleServerTracking(ClientboundFactoryLocatorTrackingPacket packet) {
        if (packet.mode() == 0) {
            // Server-initiated removal uses announce false, so no chat line appears and no stop
            // packet is echoed back.
            stopTracking(packet.trackingId(), false);
            return;
        }
        if (packet.stack().m_41619_()) {
            return;
        }

        boolean held = packet.mode() == 4;
        boolean dormant = packet.mode() == 3;
        FactoryLocatorTargets.TargetVisual visual = packet.mode() == 1
                ? FactoryLocatorTargets.TargetVisual.BLOCK
                : FactoryLocatorTargets.TargetVisual.ITEM;
        BlockPos pos = packet.pos();
        FactoryLocatorTargets.TargetKey key = visual == FactoryLocatorTargets.TargetVisual.BLOCK
                ? FactoryLocatorTargets.inventoryBlockKey(pos)
                : null;
        Vec3 position = pos.m_252807_();
        TrackedItem tracked = TRACKED_ITEMS.get(packet.trackingId());
        // A local entry counts as having a live target when it follows an item entity, or a
        // candidate that is not just the server's block fallback.
        boolean hadLocalActiveTarget = tracked != null
                && tracked.id < 0
                && (tracked.activeItemEntity != null || (tracked.activeCandidate != null
                && tracked.activeCandidate != tracked.serverFallbackCandidate));
        // While such a local target exists, item and dormant packets are dropped outright so they
        // cannot overwrite what the client sees; block (1) and held (4) packets still apply.
        if (hadLocalActiveTarget && packet.mode() != 1 && packet.mode() != 4) {
            return;
        }

        // Only a packet that creates a new entry shows the tracking message.
        boolean announce = tracked == null;
        if (tracked == null) {
            tracked = new TrackedItem(packet.trackingId(), packet.stack(), position, key, packet.color(), TrackingMode.STACK_SEARCH);
            TRACKED_ITEMS.put(tracked.id, tracked);
        } else {
            tracked.stack = packet.stack().m_41777_();
            // A locally found position is kept unless the server reports a block position, which
            // then replaces it.
            if (!hadLocalActiveTarget || visual == FactoryLocatorTargets.TargetVisual.BLOCK) {
                tracked.lastKnownPosition = position;
            }
            tracked.color = packet.color() & 0xFFFFFF;
            tracked.mode = TrackingMode.STACK_SEARCH;
            tracked.entityId = -1;
            tracked.entityStackCount = 0;
            // A local entry keeps its own key when the packet carries none, so toggling its item
            // can still find it; server entries always take the packet's key, even a null one.
            if (key != null || tracked.id >= 0) {
                tracked.trackedKey = key;
            }
            tracked.missingTicks = 0;
        }

        // Held and dormant packets end up in the same state: nothing is drawn and the search
        // covers block entities only, without dropped items.
        if (held) {
            tracked.mode = TrackingMode.STACK_SEARCH;
            tracked.allowDroppedItemSearch = false;
            tracked.serverFallbackCandidate = null;
            clearActiveTarget(tracked);
        } else if (dormant) {
            tracked.mode = TrackingMode.STACK_SEARCH;
            tracked.allowDroppedItemSearch = false;
            tracked.serverFallbackCandidate = null;
            clearActiveTarget(tracked);
        } else if (visual == FactoryLocatorTargets.TargetVisual.BLOCK) {
            tracked.allowDroppedItemSearch = false;
            tracked.serverFallbackCandidate = Candidate.virtual(key, tracked.stack, position, FactoryLocatorTargets.TargetVisual.BLOCK, 0.0F, pos);
            tracked.activeCandidate = tracked.serverFallbackCandidate;
            tracked.activeItemEntity = null;
            tracked.activeKey = key;
        } else {
            tracked.allowDroppedItemSearch = true;
            tracked.serverFallbackCandidate = null;
            if (tracked.activeCandidate != null && tracked.activeCandidate.visual() == FactoryLocatorTargets.TargetVisual.BLOCK) {
                clearActiveTarget(tracked);
            }
        }

        if (announce) {
            announceTracking(packet.stack());
        }
    }

    /**
     * Returns true only when the locator in the given hand points at a non-empty item entity and
     * the toggle ran. It declines while a screen is open, without a player or level, when the hand
     * holds another item or while sneaking, so those cases fall through to normal item use.
     */
    public static boolean tryToggleHoveredItem(InteractionHand hand) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91080_ != null) {
            return false;
        }

        ItemStack locator = minecraft.f_91074_.m_21120_(hand);
        if (!locator.m_150930_(AKRegistries.FACTORY_LOCATOR.get()) || minecraft.f_91074_.m_6144_()) {
            return false;
        }
        ItemEntity itemEntity = getHoveredItemEntity(minecraft);
        if (itemEntity == null || itemEntity.m_32055_().m_41619_()) {
            return false;
        }

        toggleTracking(itemEntity, FactoryLocatorData.getLocatorColor(locator));
        // Swing the hand here because this path can run outside the input event that would swing
        // it.
        minecraft.f_91074_.m_6674_(hand);
        return true;
    }

    /**
     * Cancelling the use key after a successful toggle stops the locator's normal use from also
     * running, while setSwingHand still plays the arm swing.
     */
    @SubscribeEvent
    public static void onInteractionKeyMapping(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isUseItem()) {
            return;
        }
        if (tryToggleHoveredItem(event.getHand())) {
            event.setCanceled(true);
            event.setSwingHand(true);
        }
    }

    /**
     * Starts an item search from a known position with a null key, so toggleTracking cannot later
     * find this entry by key.
     */
    public static void startTracking(ItemStack stack, Vec3 initialPosition, int selectedColor) {
        startStackTracking(stack, initialPosition, null, selectedColor, FactoryLocatorTargets.TargetVisual.ITEM, 0.0F, BlockPos.m_274446_(initialPosition));
    }

    /**
     * Adds a timed, local-only box around a block: it is not sent to the server, shows no chat
     * message and never searches dropped items. Each call adds a new entry, even for a block
     * already highlighted. A ticks value below 1 becomes 1, so the box lives at least one tick.
     */
    public static void highlightBlock(ItemStack stack, BlockPos pos, int selectedColor, int ticks) {
        if (stack.m_41619_()) {
            return;
        }

        ItemStack trackedStack = stack.m_41777_();
        FactoryLocatorTargets.TargetKey key = FactoryLocatorTargets.inventoryBlockKey(pos);
        TrackedItem tracked = new TrackedItem(nextLocalTrackingId--, trackedStack, pos.m_252807_(), key, selectedColor, TrackingMode.STACK_SEARCH);
        tracked.allowDroppedItemSearch = false;
        tracked.activeKey = key;
        tracked.activeCandidate = Candidate.virtual(key, trackedStack, pos.m_252807_(), FactoryLocatorTargets.TargetVisual.BLOCK, 0.0F, pos);
        tracked.serverFallbackCandidate = tracked.activeCandidate;
        tracked.activeTargetFresh = true;
        tracked.lifetimeTicks = Math.max(1, ticks);
        TRACKED_ITEMS.put(tracked.id, tracked);
    }

    /**
     * Same as highlightBlock, then swings the camera to the block centre.
     */
    public static void highlightBlockAndLookAt(ItemStack stack, BlockPos pos, int selectedColor, int ticks) {
        highlightBlock(stack, pos, selectedColor, ticks);
        beginCameraTurn(pos.m_252807_());
    }

    /**
     * Adds one highlight per position and a single camera turn to the mean of the block centres.
     * The empty-list check also keeps centerOf from dividing by zero.
     */
    public static void highlightBlocksAndLookAt(ItemStack stack, List<BlockPos> positions, int selectedColor, int ticks) {
        if (stack.m_41619_() || positions.isEmpty()) {
            return;
        }
        for (BlockPos pos : positions) {
            highlightBlock(stack, pos, selectedColor, ticks);
        }
        beginCameraTurn(centerOf(positions));
    }

    /**
     * Acts as a switch: if any entry already has this key as its original or current key it is
     * stopped, otherwise a new stack search starts from the target's position and visual.
     */
    public static void toggleTracking(FactoryLocatorTargets.LocatedStack target, int selectedColor) {
        if (target.stack().m_41619_() || ignoreDuplicateToggle(target.key())) {
            return;
        }

        TrackedItem tracked = findTrackedItem(target.key());
        if (tracked != null) {
            stopTracking(tracked.id, true);
            return;
        }

        startStackTracking(target.stack(), target.position(), target.key(), selectedColor, target.visual(), target.angle(), target.blockPos());
    }

    /**
     * Same switch for a dropped item, keyed by the entity; an existing entry is found through
     * either of its keys.
     */
    public static void toggleTracking(ItemEntity itemEntity, int selectedColor) {
        if (itemEntity.m_32055_().m_41619_()) {
            return;
        }
        FactoryLocatorTargets.TargetKey key = FactoryLocatorTargets.itemEntityKey(itemEntity);
        if (ignoreDuplicateToggle(key)) {
            return;
        }
        TrackedItem tracked = findTrackedItem(key);
        if (tracked != null) {
            stopTracking(tracked.id, true);
            return;
        }
        startEntityTracking(itemEntity, selectedColor);
    }

    /**
     * The copy gets a trace id and is written back into the entity, so the entity and the tracked
     * stack carry the same id and matchesTrackedStack can pick this item out among look-alikes.
     * The key is computed after the write-back because it is derived from the entity.
     */
    private static void startEntityTracking(ItemEntity itemEntity, int selectedColor) {
        ItemStack trackedStack = itemEntity.m_32055_().m_41777_();
        FactoryLocatorData.getOrCreateTraceId(trackedStack);
        itemEntity.m_32045_(trackedStack);
        FactoryLocatorTargets.TargetKey key = FactoryLocatorTargets.itemEntityKey(itemEntity);
        // Item entity positions are raised 0.25 here and in the other entity paths, so every
        // distance compare uses the same reference point.
        TrackedItem tracked = new TrackedItem(
                nextLocalTrackingId--,
                trackedStack,
                itemEntity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D),
                key,
                selectedColor,
                TrackingMode.ITEM_ENTITY
        );
        tracked.entityId = itemEntity.m_19879_();
        // Stored so findMergedItemEntity can spot a larger stack that has absorbed this one.
        tracked.entityStackCount = itemEntity.m_32055_().m_41613_();
        tracked.activeKey = key;
        tracked.activeItemEntity = itemEntity;
        tracked.activeTargetFresh = true;
        TRACKED_ITEMS.put(tracked.id, tracked);
        sendServerStart(tracked, BlockPos.m_274446_(itemEntity.m_20182_()));
        announceTracking(itemEntity.m_32055_());
    }

    /**
     * Like startEntityTracking but for a stack held in a block or found by FactoryLocatorTargets.
     * A block visual becomes both the active and the fallback candidate and is not reported to the
     * server; other visuals send a start packet at once.
     */
    private static void startStackTracking(
            ItemStack stack,
            Vec3 initialPosition,
            FactoryLocatorTargets.TargetKey key,
            int selectedColor,
            FactoryLocatorTargets.TargetVisual visual,
            float angle,
            BlockPos blockPos
    ) {
        if (stack.m_41619_()) {
            return;
        }

        ItemStack trackedStack = stack.m_41777_();
        FactoryLocatorData.getOrCreateTraceId(trackedStack);
        TrackedItem tracked = new TrackedItem(nextLocalTrackingId--, trackedStack, initialPosition, key, selectedColor, TrackingMode.STACK_SEARCH);
        tracked.activeKey = key;
        tracked.activeCandidate = Candidate.virtual(key, trackedStack, initialPosition, visual, angle, blockPos);
        tracked.serverFallbackCandidate = visual == FactoryLocatorTargets.TargetVisual.BLOCK ? tracked.activeCandidate : null;
        tracked.activeTargetFresh = true;
        TRACKED_ITEMS.put(tracked.id, tracked);
        if (visual != FactoryLocatorTargets.TargetVisual.BLOCK) {
            sendServerStart(tracked, blockPos);
        }
        announceTracking(stack);
    }

    /**
     * Removes the entry; a missing id does nothing. With announce false nothing else happens,
     * which covers server stops, expired highlights and emptied stacks. With announce true, a
     * local entry also tells the server to stop and the player sees an action bar message.
     */
    private static void stopTracking(int trackingId, boolean announce) {
        TrackedItem removed = TRACKED_ITEMS.remove(trackingId);
        if (removed == null || !announce) {
            return;
        }
        if (trackingId < 0) {
            AKNetwork.sendToServer(ServerboundFactoryLocatorTrackingPacket.stop(trackingId));
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.apokinetics.factory_locator.stopped"), true);
        }
    }

    /**
     * Only local entries whose target was confirmed this tick are reported. The sent position and
     * entity id are stored and the counter reset, so syncServerTracking can skip unchanged
     * repeats.
     */
    private static void sendServerStart(TrackedItem tracked, BlockPos pos) {
        if (tracked.id >= 0 || !tracked.activeTargetFresh) {
            return;
        }
        AKNetwork.sendToServer(ServerboundFactoryLocatorTrackingPacket.start(tracked.id, tracked.stack, pos, tracked.color, tracked.entityId));
        tracked.lastServerSyncPos = pos;
        tracked.lastServerSyncEntityId = tracked.entityId;
        tracked.serverSyncTicks = 0;
    }

    /**
     * Reports only targets the client found itself: an item entity, or a non-block candidate that
     * is not the server fallback. Block targets and entries with no target send nothing.
     */
    private static void syncServerTracking(TrackedItem tracked) {
        if (tracked.id >= 0) {
            return;
        }

        BlockPos pos = null;
        if (tracked.activeItemEntity != null) {
            pos = BlockPos.m_274446_(tracked.activeItemEntity.m_20182_());
        } else if (tracked.activeCandidate != null
                && tracked.activeCandidate != tracked.serverFallbackCandidate
                && tracked.activeCandidate.visual() != FactoryLocatorTargets.TargetVisual.BLOCK) {
            pos = BlockPos.m_274446_(tracked.activeCandidate.position());
        }
        if (pos == null) {
            return;
        }

        // Sends when the block position or entity id changed, or as a heartbeat once 10 ticks pass
        // unchanged. Example: an item lying still sends on ticks 10, 20, 30 because
        // sendServerStart resets the counter to 0. On stale ticks sendServerStart returns early
        // without resetting, so sending resumes on the first fresh tick.
        tracked.serverSyncTicks++;
        if (tracked.serverSyncTicks < 10
                && Objects.equals(pos, tracked.lastServerSyncPos)
                && tracked.entityId == tracked.lastServerSyncEntityId) {
            return;
        }
        sendServerStart(tracked, pos);
    }

    /**
     * Shows the stack's display name in the action bar, not in chat.
     */
    private static void announceTracking(ItemStack stack) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_5661_(Component.m_237110_("message.apokinetics.factory_locator.tracking", stack.m_41786_()), true);
        }
    }

    /**
     * Runs once per tick, at the END phase only. Without a player or level all entries and any
     * camera turn are discarded.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            TRACKED_ITEMS.clear();
            cameraTurn = null;
            return;
        }
        // Runs before the empty check so a camera turn still finishes when nothing is tracked.
        finishCameraTurnIfDone(minecraft.f_91074_);
        if (TRACKED_ITEMS.isEmpty()) {
            return;
        }

        // Iterates over a copy because stopTracking removes from the map inside the loop; the
        // containsKey check skips entries already removed earlier in this pass.
        for (TrackedItem tracked : new ArrayList<>(TRACKED_ITEMS.values())) {
            if (!TRACKED_ITEMS.containsKey(tracked.id)) {
                continue;
            }
            // lifetimeTicks is -1 for untimed entries, so only highlights count down. Example:
            // ticks 40 removes the box on the 40th tick after it was created.
            if (tracked.lifetimeTicks > 0 && --tracked.lifetimeTicks <= 0) {
                stopTracking(tracked.id, false);
                continue;
            }
            if (tracked.stack.m_41619_()) {
                stopTracking(tracked.id, false);
                continue;
            }
            // Freshness is cleared every tick and set again only when the tick handler confirms
            // the target, so server reports only cover targets seen this tick.
            tracked.activeTargetFresh = false;

            if (tracked.mode == TrackingMode.ITEM_ENTITY) {
                tickTrackedItemEntity(minecraft, tracked);
            } else {
                tickStackSearch(minecraft, tracked);
            }
            // Runs after the update so the synced position reflects this tick's search.
            syncServerTracking(tracked);
        }
    }

    /**
     * Records the player's current rotation, the rotation from the eye to the target, the start
     * time and the fixed duration. A new call replaces any turn still running and starts from
     * wherever the view is now.
     */
    private static void beginCameraTurn(Vec3 target) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        LocalPlayer player = minecraft.f_91074_;
        Rotation targetRotation = rotationTo(player.m_20299_(1.0F), target);
        cameraTurn = new CameraTurn(
                player.m_146908_(),
                player.m_146909_(),
                targetRotation.yaw(),
                targetRotation.pitch(),
                Util.m_137550_(),
                HIGHLIGHT_CAMERA_TURN_MS
        );
    }

    /**
     * Mean of the block centres. Example: blocks (0,0,0) and (2,0,0) have centres at x 0.5 and
     * 2.5, giving (1.5, 0.5, 0.5). The list must not be empty.
     */
    private static Vec3 centerOf(List<BlockPos> positions) {
        double x = 0.0D;
        double y = 0.0D;
        double z = 0.0D;
        for (BlockPos pos : positions) {
            Vec3 center = pos.m_252807_();
            x += center.f_82479_;
            y += center.f_82480_;
            z += center.f_82481_;
        }

        double scale = 1.0D / positions.size();
        return new Vec3(x * scale, y * scale, z * scale);
    }

    /**
     * Each rendered frame, overrides the camera angles with the interpolated rotation and writes
     * it into the player too, so the player faces where the camera points when the turn ends.
     */
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            cameraTurn = null;
            return;
        }

        Rotation rotation = currentCameraTurnRotation();
        if (rotation == null) {
            return;
        }

        applyCameraRotation(minecraft.f_91074_, rotation.yaw(), rotation.pitch());
        event.setYaw(rotation.yaw());
        event.setPitch(rotation.pitch());
    }

    /**
     * When the time is up but no frame has consumed the end, snaps the player to the exact target
     * rotation and clears the turn.
     */
    private static void finishCameraTurnIfDone(LocalPlayer player) {
        if (cameraTurn == null || Util.m_137550_() - cameraTurn.startedAtMs() < cameraTurn.durationMs()) {
            return;
        }
        applyCameraRotation(player, cameraTurn.targetYaw(), cameraTurn.targetPitch());
        cameraTurn = null;
    }

    /**
     * Progress is elapsed divided by duration, clamped to 0..1 and eased with smooth.
     */
    private static Rotation currentCameraTurnRotation() {
        if (cameraTurn == null) {
            return null;
        }

        long elapsed = Util.m_137550_() - cameraTurn.startedAtMs();
        float progress = smooth(Mth.m_14036_((float) elapsed / (float) cameraTurn.durationMs(), 0.0F, 1.0F));
        // Yaw moves over the wrapped difference so it takes the short way: from 170 to -170 the
        // difference -340 wraps to 20, so yaw goes 170 to 190 instead of turning 340 degrees.
        // Pitch cannot wrap, so it is a plain lerp.
        float yaw = cameraTurn.startYaw()
                + Mth.m_14177_(cameraTurn.targetYaw() - cameraTurn.startYaw()) * progress;
        float pitch = Mth.m_14179_(progress, cameraTurn.startPitch(), cameraTurn.targetPitch());
        // The turn is cleared once the duration has passed, after this call has produced the final
        // rotation, which at progress 1 equals the target.
        if (elapsed >= cameraTurn.durationMs()) {
            cameraTurn = null;
        }
        return new Rotation(yaw, pitch);
    }

    /**
     * Yaw is atan2 of the z and x differences in degrees minus 90, so yaw 0 looks toward +z: a
     * target straight along +z gives atan2(1, 0) = 90 and yaw 0. Pitch is negative for targets
     * above the eye. Yaw is wrapped into -180..180 and pitch clamped to ±90.
     */
    private static Rotation rotationTo(Vec3 eye, Vec3 target) {
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * RAD_TO_DEG);
        return new Rotation(Mth.m_14177_(yaw), Mth.m_14036_(pitch, -90.0F, 90.0F));
    }

    /**
     * Sets view yaw, clamped pitch, and head and body yaw to the same value, so the body turns
     * with the view.
     */
    private static void applyCameraRotation(LocalPlayer player, float yaw, float pitch) {
        float clampedPitch = Mth.m_14036_(pitch, -90.0F, 90.0F);
        player.m_146922_(yaw);
        player.m_146926_(clampedPitch);
        player.m_5616_(yaw);
        player.m_5618_(yaw);
    }

    /**
     * Quintic smoothstep 6t^5 − 15t^4 + 10t^3 of the clamped input: 0 maps to 0, 1 to 1, with zero
     * slope at both ends, so the turn eases in and out. Example: 0.5 gives 0.5 and 0.25 gives
     * about 0.104.
     */
    private static float smooth(float value) {
        float t = Mth.m_14036_(value, 0.0F, 1.0F);
        return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
    }

    /**
     * The event fires for many render stages; this acts only at two: item outlines after entities,
     * so they join the entity outline pass, and block boxes after particles. Each entry draws at
     * most one thing: its item entity, its block box or its virtual item.
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        boolean renderItemOutlines = event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES;
        boolean renderBlockOutlines = event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES;
        if ((!renderItemOutlines && !renderBlockOutlines) || TRACKED_ITEMS.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        OutlineBufferSource outlineBuffer = minecraft.m_91269_().m_110109_();
        // Wrapping the outline buffer makes item renders produce only the outline silhouette.
        MultiBufferSource outlineOnlyBuffer = new OutlineOnlyBufferSource(outlineBuffer);
        MultiBufferSource.BufferSource lineBuffer = null;
        boolean renderedOutline = false;
        boolean renderedLines = false;
        for (TrackedItem tracked : TRACKED_ITEMS.values()) {
            // Entries with nothing found, such as held, dormant or carried stacks, draw nothing.
            if (tracked.activeItemEntity == null && tracked.activeCandidate == null) {
                continue;
            }
            if (tracked.activeItemEntity != null && renderItemOutlines) {
                int visibleColor = visibleHighlightColor(tracked.color);
                // Outline colour is a single setting on the buffer, so it is set right before each
                // entry draws.
                outlineBuffer.m_109929_(visibleColor >> 16 & 0xFF, visibleColor >> 8 & 0xFF, visibleColor & 0xFF, 255);
                renderItemEntityOutline(tracked.activeItemEntity, event, outlineOnlyBuffer);
                renderedOutline = true;
            } else if (tracked.activeCandidate != null
                    && tracked.activeCandidate.visual() == FactoryLocatorTargets.TargetVisual.BLOCK
                    && renderBlockOutlines) {
                // The line buffer is fetched only once a block box actually has to be drawn in
                // this stage.
                if (lineBuffer == null) {
                    lineBuffer = minecraft.m_91269_().m_110104_();
                }
                renderBlockFallbackOutline(tracked.activeCandidate, event, lineBuffer.m_6299_(LocatorRenderTypes.blockOutline()), tracked.color);
                renderedLines = true;
            } else if (tracked.activeCandidate != null
                    && tracked.activeCandidate.visual() != FactoryLocatorTargets.TargetVisual.BLOCK
                    && renderItemOutlines) {
                int visibleColor = visibleHighlightColor(tracked.color);
                outlineBuffer.m_109929_(visibleColor >> 16 & 0xFF, visibleColor >> 8 & 0xFF, visibleColor & 0xFF, 255);
                renderVirtualItemOutline(tracked.activeCandidate, event, outlineOnlyBuffer);
                renderedOutline = true;
            }
        }
        // Outline vertices only show if the level renderer runs its outline effect this frame,
        // which this bridge call requests.
        if (renderedOutline) {
            ((LevelRendererOutlineBridge) (Object) event.getLevelRenderer()).apokinetics$requestOutlineEffect();
        }
        // Flushes the locator's line render type so the boxes draw now, while the stage's matrices
        // are current.
        if (renderedLines && lineBuffer != null) {
            lineBuffer.m_109912_(LocatorRenderTypes.blockOutline());
        }
    }

    /**
     * Follows the exact entity by id, with fallbacks in this order: the entity still alive and
     * matching; the stack on the mouse cursor; a larger matching stack nearby that the item merged
     * into; otherwise a switch to stack search.
     */
    private static void tickTrackedItemEntity(Minecraft minecraft, TrackedItem tracked) {
        Entity entity = minecraft.f_91073_.m_6815_(tracked.entityId);
        if (entity instanceof ItemEntity itemEntity
                && !itemEntity.m_213877_()
                && matchesTrackedStack(tracked, itemEntity.m_32055_())) {
            Vec3 position = itemEntity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D);
            // Squared distances are compared, so a range of 32 means 1024. Out of range, the
            // previous target and position stay and the entry is only marked stale, so it stays
            // drawn but is not reported.
            if (position.m_82557_(minecraft.f_91074_.m_20182_()) > Mth.m_144944_(AKConfig.FACTORY_LOCATOR_RANGE.get())) {
                tracked.activeTargetFresh = false;
                return;
            }
            tracked.missingTicks = 0;
            tracked.lastKnownPosition = position;
            tracked.entityStackCount = itemEntity.m_32055_().m_41613_();
            tracked.activeItemEntity = itemEntity;
            tracked.activeCandidate = null;
            tracked.activeKey = FactoryLocatorTargets.itemEntityKey(itemEntity);
            tracked.activeTargetFresh = true;
            return;
        }

        // Here stacks that match apart from trace data also count as carried.
        if (isCarriedByMouse(minecraft, tracked, true)) {
            markCarriedByMouse(minecraft, tracked);
            return;
        }

        ItemEntity mergedTarget = findMergedItemEntity(minecraft, tracked);
        if (mergedTarget != null) {
            retargetItemEntity(tracked, mergedTarget);
            return;
        }

        // Falling back to stack search excludes dropped items; the next tick uses tickStackSearch
        // because the mode changed.
        tracked.mode = TrackingMode.STACK_SEARCH;
        tracked.allowDroppedItemSearch = false;
        tracked.activeItemEntity = null;
        tracked.activeKey = null;
        tracked.activeTargetFresh = false;
    }

    /**
     * Collects every matching stack in range, picks the one nearest the last known position, and
     * uses the server fallback when nothing is found. The cursor is checked twice: exact matches
     * before the search, then also equivalent stacks only after the search found nothing.
     */
    private static void tickStackSearch(Minecraft minecraft, TrackedItem tracked) {
        if (isCarriedByMouse(minecraft, tracked, false)) {
            markCarriedByMouse(minecraft, tracked);
            return;
        }

        int range = AKConfig.FACTORY_LOCATOR_RANGE.get();
        Vec3 playerPos = minecraft.f_91074_.m_20182_();
        // The box is range blocks to each side of the player; only block entity finds are filtered
        // further to a sphere.
        AABB searchArea = AABB.m_165882_(playerPos, range * 2.0D, range * 2.0D, range * 2.0D);
        List<Candidate> candidates = new ArrayList<>();

        if (tracked.allowDroppedItemSearch) {
            collectDroppedItems(minecraft.f_91073_, tracked, searchArea, candidates);
        }
        collectCreateBlockEntities(minecraft.f_91073_, tracked, playerPos, range, candidates);

        // Nearest to the last known position rather than to the player, so the highlight stays on
        // the same item when several identical stacks are around.
        Candidate selected = candidates.stream()
                .min(Comparator.comparingDouble(candidate -> candidate.position().m_82557_(tracked.lastKnownPosition)))
                .orElse(null);
        // The fallback is used only while its stack still matches the tracked one.
        if (selected == null && tracked.serverFallbackCandidate != null
                && matchesTrackedStack(tracked, tracked.serverFallbackCandidate.stack())) {
            selected = tracked.serverFallbackCandidate;
        }

        if (selected == null) {
            if (isCarriedByMouse(minecraft, tracked, true)) {
                markCarriedByMouse(minecraft, tracked);
                return;
            }
            tracked.missingTicks++;
            tracked.activeTargetFresh = false;
            // A candidate stays drawn through up to 3 missing ticks and is cleared on the 4th; an
            // item entity target with no candidate is cleared at once.
            if (tracked.activeCandidate != null && tracked.missingTicks <= 3) {
                return;
            }
            clearActiveTarget(tracked);
            return;
        }

        tracked.missingTicks = 0;
        tracked.lastKnownPosition = selected.position();
        tracked.activeKey = selected.key();
        tracked.activeTargetFresh = true;
        // A dropped item found by the search switches the entry to exact entity tracking; block
        // entity finds become the candidate and drop any entity link.
        if (selected.itemEntity() != null) {
            promoteToExactItemEntity(tracked, selected.itemEntity());
        } else {
            tracked.entityId = -1;
            tracked.entityStackCount = 0;
            tracked.activeItemEntity = null;
            tracked.activeCandidate = selected;
        }
    }

    /**
     * Clears only what is drawn; trackedKey, stack and position stay so the search can continue.
     */
    private static void clearActiveTarget(TrackedItem tracked) {
        tracked.activeItemEntity = null;
        tracked.activeCandidate = null;
        tracked.activeKey = null;
    }

    /**
     * Looks at the stack on the cursor of the player's container menu. With allowEquivalentStack,
     * a stack matching item and components while ignoring trace data also counts.
     */
    private static boolean isCarriedByMouse(Minecraft minecraft, TrackedItem tracked, boolean allowEquivalentStack) {
        if (minecraft.f_91074_ == null || minecraft.f_91074_.f_36096_ == null) {
            return false;
        }
        ItemStack carried = minecraft.f_91074_.f_36096_.m_142621_();
        return matchesTrackedStack(tracked, carried)
                || allowEquivalentStack && FactoryLocatorData.sameItemSameComponentsIgnoringTrace(carried, tracked.stack);
    }

    /**
     * Nothing is drawn while the stack is on the cursor, and the last position becomes the
     * player's, so a later search prefers the stack nearest where it is put down.
     */
    private static void markCarriedByMouse(Minecraft minecraft, TrackedItem tracked) {
        tracked.mode = TrackingMode.STACK_SEARCH;
        tracked.allowDroppedItemSearch = false;
        tracked.entityId = -1;
        tracked.entityStackCount = 0;
        tracked.lastKnownPosition = minecraft.f_91074_.m_20182_();
        tracked.missingTicks = 0;
        tracked.activeTargetFresh = false;
        clearActiveTarget(tracked);
    }

    /**
     * Searches a cube 2.5 blocks wide centred on the last known position for a live matching
     * entity holding more items than last seen, nearest first. Example: after tracking 16 items, a
     * matching stack of 48 qualifies while another 16 does not.
     */
    private static ItemEntity findMergedItemEntity(Minecraft minecraft, TrackedItem tracked) {
        AABB mergeArea = AABB.m_165882_(tracked.lastKnownPosition, 2.5D, 2.5D, 2.5D);
        return minecraft.f_91073_.m_6443_(
                        ItemEntity.class,
                        mergeArea,
                        entity -> !entity.m_213877_()
                                && matchesTrackedStack(tracked, entity.m_32055_())
                                && entity.m_32055_().m_41613_() > tracked.entityStackCount
                ).stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20182_().m_82557_(tracked.lastKnownPosition)))
                .orElse(null);
    }

    /**
     * Switches to the given entity and replaces both keys with its key, so toggling the new entity
     * finds this entry.
     */
    private static void retargetItemEntity(TrackedItem tracked, ItemEntity itemEntity) {
        tracked.entityId = itemEntity.m_19879_();
        tracked.entityStackCount = itemEntity.m_32055_().m_41613_();
        FactoryLocatorTargets.TargetKey key = FactoryLocatorTargets.itemEntityKey(itemEntity);
        tracked.trackedKey = key;
        tracked.activeKey = key;
        tracked.activeItemEntity = itemEntity;
        tracked.activeCandidate = null;
        tracked.lastKnownPosition = itemEntity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D);
        tracked.missingTicks = 0;
        tracked.activeTargetFresh = true;
    }

    /**
     * Also drops the server fallback, so losing the entity later does not bring back an old server
     * block.
     */
    private static void promoteToExactItemEntity(TrackedItem tracked, ItemEntity itemEntity) {
        tracked.mode = TrackingMode.ITEM_ENTITY;
        tracked.allowDroppedItemSearch = true;
        tracked.serverFallbackCandidate = null;
        retargetItemEntity(tracked, itemEntity);
    }

    /**
     * Adds each matching dropped item in the box as an item entity candidate, raised 0.25 like
     * other entity positions.
     */
    private static void collectDroppedItems(ClientLevel level, TrackedItem tracked, AABB searchArea, List<Candidate> candidates) {
        for (ItemEntity entity : level.m_6443_(ItemEntity.class, searchArea, droppedEntity -> matchesTrackedStack(tracked, droppedEntity.m_32055_()))) {
            candidates.add(Candidate.itemEntity(
                    FactoryLocatorTargets.itemEntityKey(entity),
                    entity.m_32055_(),
                    entity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D),
                    entity
            ));
        }
    }

    /**
     * Walks every loaded chunk overlapping the square ±range around the player, keeps block
     * entities whose centre lies within range (a sphere), and offers each to all four collectors,
     * which ignore other types. Example: x 100 and range 32 give chunk columns 68>>4 = 4 through
     * 132>>4 = 8. Chunks not loaded come back null and are skipped.
     */
    private static void collectCreateBlockEntities(ClientLevel level, TrackedItem tracked, Vec3 playerPos, int range, List<Candidate> candidates) {
        int minChunkX = (int) Math.floor(playerPos.f_82479_ - range) >> 4;
        int maxChunkX = (int) Math.floor(playerPos.f_82479_ + range) >> 4;
        int minChunkZ = (int) Math.floor(playerPos.f_82481_ - range) >> 4;
        int maxChunkZ = (int) Math.floor(playerPos.f_82481_ + range) >> 4;
        double maxDistanceSqr = range * range;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }
                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.m_62954_().entrySet()) {
                    BlockEntity blockEntity = entry.getValue();
                    if (blockEntity.m_58899_().m_252807_().m_82557_(playerPos) > maxDistanceSqr) {
                        continue;
                    }
                    collectBeltItems(blockEntity, tracked, playerPos, maxDistanceSqr, candidates);
                    collectBasinItem(blockEntity, tracked, candidates);
                    collectDepotItem(blockEntity, tracked, candidates);
                    collectChuteItem(blockEntity, tracked, candidates);
                }
            }
        }
    }

    /**
     * Only controller segments are read. Each matching item is placed with beltItemPosition at
     * partial tick 0 and filtered by the same squared range, because a long belt can reach past
     * its controller's distance check.
     */
    private static void collectBeltItems(BlockEntity blockEntity, TrackedItem tracked, Vec3 playerPos, double maxDistanceSqr, List<Candidate> candidates) {
        if (!(blockEntity instanceof BeltBlockEntity belt) || !belt.isController()) {
            return;
        }
        BeltInventory inventory = belt.getInventory();
        if (inventory == null) {
            return;
        }
        for (TransportedItemStack transported : inventory.getTransportedItems()) {
            if (!matchesTrackedStack(tracked, transported.stack)) {
                continue;
            }
            Vec3 position = beltItemPosition(belt, transported, 0.0F);
            if (position.m_82557_(playerPos) > maxDistanceSqr) {
                continue;
            }
            candidates.add(Candidate.belt(belt, transported, position));
        }
    }

    /**
     * FactoryLocatorTargets picks the matching basin stack and its placement, which becomes a
     * virtual candidate.
     */
    private static void collectBasinItem(BlockEntity blockEntity, TrackedItem tracked, List<Candidate> candidates) {
        if (!(blockEntity instanceof BasinBlockEntity basin)) {
            return;
        }
        FactoryLocatorTargets.findMatchingBasinStack(basin, tracked.stack)
                .ifPresent(target -> candidates.add(Candidate.virtual(
                        target.key(),
                        target.stack(),
                        target.position(),
                        target.visual(),
                        target.angle(),
                        target.blockPos()
                )));
    }

    private static void collectDepotItem(BlockEntity blockEntity, TrackedItem tracked, List<Candidate> candidates) {
        if (!(blockEntity instanceof DepotBlockEntity depot)) {
            return;
        }
        ItemStack stack = depot.getHeldItem();
        if (!matchesTrackedStack(tracked, stack)) {
            return;
        }
        // 14/32 = 0.4375 above the block centre, putting the item at 15/16 of the block height.
        Vec3 position = depot.m_58899_().m_252807_().m_82520_(0.0D, 1.0D / 32.0D * 14.0D, 0.0D);
        candidates.add(Candidate.depot(depot, stack, position));
    }

    private static void collectChuteItem(BlockEntity blockEntity, TrackedItem tracked, List<Candidate> candidates) {
        if (!(blockEntity instanceof ChuteBlockEntity chute)) {
            return;
        }
        // The chute's held item is read through the accessor interface cast.
        ChuteBlockEntityAccessor accessor = (ChuteBlockEntityAccessor) chute;
        ItemStack stack = accessor.apokinetics$getItem();
        if (!matchesTrackedStack(tracked, stack)) {
            return;
        }
        Vec3 position = FactoryLocatorTargets.chutePosition(chute, accessor);
        candidates.add(Candidate.chute(chute, stack, position));
    }

    /**
     * Argument order: the found stack first, the tracked stack second.
     */
    private static boolean matchesTrackedStack(TrackedItem tracked, ItemStack stack) {
        return FactoryLocatorData.matchesTrackedStack(stack, tracked.stack);
    }

    /**
     * A null key never matches. Both the original and the current key are compared, and the first
     * entry in map order wins.
     */
    private static TrackedItem findTrackedItem(FactoryLocatorTargets.TargetKey key) {
        if (key == null) {
            return null;
        }
        for (TrackedItem tracked : TRACKED_ITEMS.values()) {
            if (Objects.equals(key, tracked.trackedKey) || Objects.equals(key, tracked.activeKey)) {
                return tracked;
            }
        }
        return null;
    }

    /**
     * Returns true when the same key was already toggled in this game tick, so a second toggle in
     * that tick is dropped instead of undoing the first. Any new key or new tick is recorded and
     * allowed.
     */
    private static boolean ignoreDuplicateToggle(FactoryLocatorTargets.TargetKey key) {
        Minecraft minecraft = Minecraft.m_91087_();
        long gameTime = minecraft.f_91073_ == null ? Long.MIN_VALUE : minecraft.f_91073_.m_46467_();
        if (gameTime != lastToggleGameTime || !Objects.equals(key, lastToggleKey)) {
            lastToggleGameTime = gameTime;
            lastToggleKey = key;
            return false;
        }
        return true;
    }

    /**
     * Uses the game's current hit result first, then its crosshair entity, and finally its own ray
     * of block-reach length from the eye, searching a box swept along the look vector and grown by
     * 1 block, accepting only item entities.
     */
    private static ItemEntity getHoveredItemEntity(Minecraft minecraft) {
        if (minecraft.f_91077_ instanceof EntityHitResult entityHitResult && entityHitResult.m_82443_() instanceof ItemEntity itemEntity) {
            return itemEntity;
        }
        if (minecraft.f_91076_ instanceof ItemEntity pointedEntity) {
            return pointedEntity;
        }
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return null;
        }

        double range = minecraft.f_91074_.getBlockReach();
        Vec3 eyePosition = minecraft.f_91074_.m_20299_(1.0F);
        Vec3 look = minecraft.f_91074_.m_20252_(1.0F);
        Vec3 end = eyePosition.m_82549_(look.m_82490_(range));
        AABB searchArea = minecraft.f_91074_.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0D);
        EntityHitResult result = ProjectileUtil.m_37287_(
                minecraft.f_91074_,
                eyePosition,
                end,
                searchArea,
                entity -> entity instanceof ItemEntity && EntitySelector.f_20408_.test(entity),
                range * range
        );
        if (result != null && result.m_82443_() instanceof ItemEntity rayEntity) {
            return rayEntity;
        }
        return null;
    }

    /**
     * Starts at the belt's entry edge: block origin plus (0.5, 15/16, 0.5) minus half a block
     * along the facing. Then moves offset blocks along the facing, adds the slope rise, and
     * applies the side offset across the belt.
     */
    private static Vec3 beltItemPosition(BeltBlockEntity belt, TransportedItemStack transported, float partialTicks) {
        Direction beltFacing = belt.m_58900_().m_61143_(BeltBlock.HORIZONTAL_FACING);
        Vec3i directionVec = beltFacing.m_122436_();
        Vec3 beltStartOffset = Vec3.m_82528_(directionVec)
                .m_82490_(-0.5D)
                .m_82520_(0.5D, 15.0D / 16.0D, 0.5D);
        BeltSlope slope = belt.m_58900_().m_61143_(BeltBlock.SLOPE);
        int verticality = slope == BeltSlope.DOWNWARD ? -1 : slope == BeltSlope.UPWARD ? 1 : 0;

        float offset = Mth.m_14179_(partialTicks, transported.prevBeltPosition, transported.beltPosition);
        float sideOffset = Mth.m_14179_(partialTicks, transported.prevSideOffset, transported.sideOffset);
        // A stopped belt uses the current values instead of interpolating.
        if (belt.getSpeed() == 0.0F) {
            offset = transported.beltPosition;
            sideOffset = transported.sideOffset;
        }

        // Height changes only after the first half block and stop half a block before the end.
        // Example: upward belt of length 3 at offset 2 rises 1 × (min(2, 2.5) − 0.5) = 1.5; offset
        // 0.3 rises 0.
        float verticalMovement = offset < 0.5F ? 0.0F : verticality * (Math.min(offset, belt.beltLength - 0.5F) - 0.5F);
        Vec3 offsetVec = Vec3.m_82528_(directionVec).m_82490_(offset);
        if (verticalMovement != 0.0F) {
            offsetVec = offsetVec.m_82520_(0.0D, verticalMovement, 0.0D);
        }

        // If the facing's clockwise turn lies on X the belt runs along Z and the side offset goes
        // on X; otherwise it runs along X and the negated offset goes on Z.
        boolean alongX = beltFacing.m_122427_().m_122434_() == Direction.Axis.X;
        if (!alongX) {
            sideOffset *= -1.0F;
        }
        Vec3 sideOffsetVec = new Vec3(alongX ? sideOffset : 0.0D, 0.0D, alongX ? 0.0D : sideOffset);
        return beltStartOffset.m_82520_(belt.m_58899_().m_123341_(), belt.m_58899_().m_123342_(), belt.m_58899_().m_123343_())
                .m_82549_(offsetVec)
                .m_82549_(sideOffsetVec);
    }

    /**
     * Interpolates the entity position and yaw by partial tick, makes the position camera-relative
     * and renders the entity through the dispatcher into the given buffer.
     */
    private static void renderItemEntityOutline(ItemEntity itemEntity, RenderLevelStageEvent event, MultiBufferSource buffer) {
        float partialTicks = event.getPartialTick();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        double x = Mth.m_14139_(partialTicks, itemEntity.f_19790_, itemEntity.m_20185_()) - cameraPosition.f_82479_;
        double y = Mth.m_14139_(partialTicks, itemEntity.f_19791_, itemEntity.m_20186_()) - cameraPosition.f_82480_;
        double z = Mth.m_14139_(partialTicks, itemEntity.f_19792_, itemEntity.m_20189_()) - cameraPosition.f_82481_;
        float yRot = Mth.m_14179_(partialTicks, itemEntity.f_19859_, itemEntity.m_146908_());
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        dispatcher.m_114384_(
                itemEntity,
                x,
                y,
                z,
                yRot,
                partialTicks,
                event.getPoseStack(),
                buffer,
                dispatcher.m_114394_(itemEntity, partialTicks)
        );
    }

    /**
     * Dispatches by visual: belt, chute and basin return after their own renderer; a depot falls
     * through to the generic path only when the reflective depot render is not available. The
     * generic path stacks copies of the item model at the candidate position.
     */
    private static void renderVirtualItemOutline(Candidate candidate, RenderLevelStageEvent event, MultiBufferSource buffer) {
        if (candidate == null || candidate.stack().m_41619_()) {
            return;
        }
        if (candidate.visual() == FactoryLocatorTargets.TargetVisual.BELT && candidate.belt() != null && candidate.transported() != null) {
            renderBeltItemOutline(candidate, event, buffer);
            return;
        }
        if (candidate.visual() == FactoryLocatorTargets.TargetVisual.DEPOT && candidate.depot() != null) {
            if (renderDepotItemOutline(candidate, event, buffer)) {
                return;
            }
        } else if (candidate.visual() == FactoryLocatorTargets.TargetVisual.CHUTE && candidate.chute() != null) {
            renderChuteItemOutline(candidate, event, buffer);
            return;
        } else if (candidate.visual() == FactoryLocatorTargets.TargetVisual.BASIN) {
            renderBasinItemOutline(candidate, event, buffer);
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ItemRenderer itemRenderer = minecraft.m_91291_();
        ItemStack stack = candidate.stack();
        BakedModel model = itemRenderer.m_174264_(stack, minecraft.f_91073_, null, 0);
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        Vec3 itemPosition = candidate.position();
        boolean blockItem = model.m_7539_();
        boolean packageItem = PackageItem.isPackage(stack);
        boolean upright = candidate.visual() != FactoryLocatorTargets.TargetVisual.BASIN && BeltHelper.isItemUpright(stack);
        // Example for 64 items: outside basins log2 gives 6 and count 3, and the loop's i <= count
        // draws 4 copies; a basin with 64 items draws 9.
        int count = candidate.visual() == FactoryLocatorTargets.TargetVisual.BASIN
                ? stack.m_41613_() / 8
                : Mth.m_14173_(stack.m_41613_()) / 2;
        int itemSeed = stack.m_41619_() ? 187 : Item.m_41393_(stack.m_41720_()) + stack.m_41773_();
        // A fixed seed gives the same jitter every frame, so the outline does not flicker.
        Random random = new Random((long) candidate.angle() + itemSeed);

        poseStack.m_85836_();
        poseStack.m_85837_(itemPosition.f_82479_ - cameraPosition.f_82479_, itemPosition.f_82480_ - cameraPosition.f_82480_, itemPosition.f_82481_ - cameraPosition.f_82481_);
        if (candidate.visual() == FactoryLocatorTargets.TargetVisual.BASIN) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(candidate.angle()));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(65.0F));
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(candidate.angle()));
            if (upright) {
                Vec3 diff = itemPosition.m_82546_(cameraPosition);
                // Upright items turn to face the camera, using atan2 of the x and z differences
                // plus π.
                poseStack.m_252781_(Axis.f_252436_.m_252961_((float) (Mth.m_14136_(diff.f_82479_, diff.f_82481_) + Math.PI)));
                poseStack.m_85837_(0.0D, 3.0D / 32.0D, candidate.visual() == FactoryLocatorTargets.TargetVisual.BELT ? 1.0D / 16.0D : -1.0D / 16.0D);
            }
        }

        // Each copy is drawn in its own push and pop; afterwards the outer pose moves up (flat
        // items also turn 10 degrees) or back 1/16 for upright items, so the next copy stacks on
        // the previous one.
        for (int i = 0; i <= count; i++) {
            poseStack.m_85836_();
            if (blockItem && !packageItem) {
                poseStack.m_252880_(random.nextFloat() * 0.0625F * i, 0.0F, random.nextFloat() * 0.0625F * i);
            }
            if (packageItem) {
                poseStack.m_252880_(0.0F, 0.25F, 0.0F);
                poseStack.m_85841_(1.5F, 1.5F, 1.5F);
            } else {
                poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            }
            // Flat non-block items are lowered and rotated 90 degrees about X to lie down.
            if (!blockItem && !upright && candidate.visual() != FactoryLocatorTargets.TargetVisual.BASIN) {
                poseStack.m_252880_(0.0F, -0.1875F, 0.0F);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            }
            itemRenderer.m_115143_(
                    stack,
                    candidate.visual() == FactoryLocatorTargets.TargetVisual.BASIN ? ItemDisplayContext.GROUND : ItemDisplayContext.FIXED,
                    false,
                    poseStack,
                    buffer,
                    15728880,
                    OverlayTexture.f_118083_,
                    model
            );
            poseStack.m_85849_();
            if (!upright) {
                if (!blockItem) {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(10.0F));
                }
                poseStack.m_85837_(0.0D, blockItem ? 1.0D / 64.0D : 1.0D / 16.0D, 0.0D);
            } else {
                poseStack.m_252880_(0.0F, 0.0F, -1.0F / 16.0F);
            }
        }
        poseStack.m_85849_();
    }

    /**
     * Same stacking scheme on a belt, using the interpolated belt position plus slope tilt.
     * onSlope holds when the offset lies between 0.5 and length − 0.5 on a sloped belt. The tilt
     * is ±45 degrees about the horizontal axis matching the facing, with the sign set by slope
     * direction XOR a positive facing, compared with running along Z.
     */
    private static void renderBeltItemOutline(Candidate candidate, RenderLevelStageEvent event, MultiBufferSource buffer) {
        BeltBlockEntity belt = candidate.belt();
        TransportedItemStack transported = candidate.transported();
        Minecraft minecraft = Minecraft.m_91087_();
        ItemRenderer itemRenderer = minecraft.m_91291_();
        ItemStack stack = transported.stack;
        BakedModel model = itemRenderer.m_174264_(stack, belt.m_58904_(), null, 0);
        boolean blockItem = model.m_7539_();
        boolean packageItem = PackageItem.isPackage(stack);
        boolean renderUpright = BeltHelper.isItemUpright(stack);
        float partialTicks = event.getPartialTick();
        Vec3 itemPosition = beltItemPosition(belt, transported, partialTicks);
        Vec3 cameraPosition = event.getCamera().m_90583_();
        Direction beltFacing = belt.m_58900_().m_61143_(BeltBlock.HORIZONTAL_FACING);
        BeltSlope slope = belt.m_58900_().m_61143_(BeltBlock.SLOPE);
        float offset = Mth.m_14179_(partialTicks, transported.prevBeltPosition, transported.beltPosition);
        boolean onSlope = slope != BeltSlope.HORIZONTAL && Mth.m_14036_(offset, 0.5F, belt.beltLength - 0.5F) == offset;
        boolean slopeAlongX = beltFacing.m_122434_() == Direction.Axis.X;
        boolean tiltForward = ((slope == BeltSlope.DOWNWARD) ^ (beltFacing.m_122421_() == Direction.AxisDirection.POSITIVE))
                == (beltFacing.m_122434_() == Direction.Axis.Z);
        float slopeAngle = onSlope ? tiltForward ? -45.0F : 45.0F : 0.0F;
        // Extra copies are drawn only within 16 blocks of the eye; farther away a single model is
        // drawn.
        int count = minecraft.f_91074_.m_20299_(1.0F).m_82554_(itemPosition) < 16.0D
                ? Mth.m_14173_(stack.m_41613_()) / 2
                : 0;
        Random random = new Random(transported.angle);
        PoseStack poseStack = event.getPoseStack();

        poseStack.m_85836_();
        poseStack.m_85837_(itemPosition.f_82479_ - cameraPosition.f_82479_, itemPosition.f_82480_ - cameraPosition.f_82480_, itemPosition.f_82481_ - cameraPosition.f_82481_);
        // Flat items always get the slope rotation, upright ones only on a slope; off a slope
        // slopeAngle is 0, so the rotation changes nothing.
        if (!renderUpright || renderUpright && onSlope) {
            poseStack.m_252781_((slopeAlongX ? Axis.f_252403_ : Axis.f_252529_).m_252977_(slopeAngle));
        }
        if (onSlope) {
            poseStack.m_252880_(0.0F, 2.0F / 16.0F, 0.0F);
        }
        if (renderUpright) {
            Vec3 diff = BeltHelper.getVectorForOffset(belt, offset).m_82546_(cameraPosition);
            poseStack.m_252781_(Axis.f_252436_.m_252961_((float) (Mth.m_14136_(diff.f_82479_, diff.f_82481_) + Math.PI)));
            poseStack.m_85837_(0.0D, 3.0D / 32.0D, 1.0D / 16.0D);
        }

        for (int i = 0; i <= count; i++) {
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252436_.m_252977_(transported.angle));
            if (!blockItem && !renderUpright) {
                poseStack.m_85837_(0.0D, -3.0D / 32.0D, 0.0D);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            }
            if (blockItem && !packageItem) {
                poseStack.m_252880_(random.nextFloat() * 0.0625F * i, 0.0F, random.nextFloat() * 0.0625F * i);
            }
            if (packageItem) {
                poseStack.m_252880_(0.0F, 0.25F, 0.0F);
                poseStack.m_85841_(1.5F, 1.5F, 1.5F);
            } else {
                poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            }
            itemRenderer.m_115143_(
                    stack,
                    ItemDisplayContext.FIXED,
                    false,
                    poseStack,
                    buffer,
                    15728880,
                    OverlayTexture.f_118083_,
                    model
            );
            poseStack.m_85849_();
            if (!renderUpright) {
                if (!blockItem) {
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(10.0F));
                }
                poseStack.m_85837_(0.0D, blockItem ? 1.0D / 64.0D : 1.0D / 16.0D, 0.0D);
            } else {
                poseStack.m_252880_(0.0F, 0.0F, -1.0F / 16.0F);
            }
        }
        poseStack.m_85849_();
    }

    /**
     * Moves to the camera-relative item position and hands drawing to Create's depot renderer; the
     * finally keeps the pose stack balanced if it throws. Returns false when that renderer cannot
     * be called, so the caller draws the generic item.
     */
    private static boolean renderDepotItemOutline(Candidate candidate, RenderLevelStageEvent event, MultiBufferSource buffer) {
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        Vec3 itemPosition = candidate.position();
        poseStack.m_85836_();
        try {
            poseStack.m_85837_(itemPosition.f_82479_ - cameraPosition.f_82479_, itemPosition.f_82480_ - cameraPosition.f_82480_, itemPosition.f_82481_ - cameraPosition.f_82481_);
            return DepotRendererCompat.renderItem(
                    candidate.depot().m_58904_(),
                    poseStack,
                    buffer,
                    15728880,
                    OverlayTexture.f_118083_,
                    candidate.stack(),
                    (int) candidate.angle(),
                    new Random(0L),
                    itemPosition,
                    false
            );
        } finally {
            poseStack.m_85849_();
        }
    }

    // Calls DepotRenderer.renderItem reflectively, accepting either the signature with or without a Level parameter.
    private static class DepotRendererCompat {
        /**
         * Resolved once at class load; set to null after a reflective failure, after which every
         * call returns false at once.
         */
        private static DepotRenderMethod cachedRenderMethod = findRenderItem();

        private static boolean renderItem(
                Level level,
                PoseStack poseStack,
                MultiBufferSource buffer,
                int light,
                int overlay,
                ItemStack stack,
                int angle,
                Random random,
                Vec3 position,
                boolean renderShadow
        ) {
            DepotRenderMethod renderMethod = cachedRenderMethod;
            if (renderMethod == null) {
                return false;
            }

            // Exceptions thrown inside renderItem itself are rethrown unwrapped, or wrapped in
            // RuntimeException if checked, and keep the cache; only failures of the reflective
            // call itself clear it.
            try {
                if (renderMethod.takesLevel()) {
                    renderMethod.method().invoke(null, level, poseStack, buffer, light, overlay, stack, angle, random, position, renderShadow);
                } else {
                    renderMethod.method().invoke(null, poseStack, buffer, light, overlay, stack, angle, random, position, renderShadow);
                }
                return true;
            } catch (InvocationTargetException exception) {
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException runtimeException) {
                    throw runtimeException;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                cachedRenderMethod = null;
                return false;
            }
        }

        /**
         * Tries the signature without a Level first, then the one with a leading Level, and
         * returns null when neither public method exists.
         */
        private static DepotRenderMethod findRenderItem() {
            Method method = findMethod(
                    PoseStack.class,
                    MultiBufferSource.class,
                    int.class,
                    int.class,
                    ItemStack.class,
                    int.class,
                    Random.class,
                    Vec3.class,
                    boolean.class
            );
            if (method != null) {
                return new DepotRenderMethod(method, false);
            }

            method = findMethod(
                    Level.class,
                    PoseStack.class,
                    MultiBufferSource.class,
                    int.class,
                    int.class,
                    ItemStack.class,
                    int.class,
                    Random.class,
                    Vec3.class,
                    boolean.class
            );
            return method == null ? null : new DepotRenderMethod(method, true);
        }

        /**
         * Lookup failures of any listed kind give null instead of throwing.
         */
        private static Method findMethod(Class<?>... parameterTypes) {
            try {
                return DepotRenderer.class.getMethod("renderItem", parameterTypes);
            } catch (NoSuchMethodException | SecurityException | LinkageError ignored) {
                return null;
            }
        }
    }

    /**
     * Pairs the found method with whether a Level must be passed as its first argument.
     */
    private record DepotRenderMethod(Method method, boolean takesLevel) {}

    /**
     * The pose moves to the chute's block origin, not the candidate position, and ChuteRenderer
     * draws the item from the chute block entity's own state at this partial tick.
     */
    private static void renderChuteItemOutline(Candidate candidate, RenderLevelStageEvent event, MultiBufferSource buffer) {
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        BlockPos pos = candidate.chute().m_58899_();
        float partialTicks = event.getPartialTick();

        poseStack.m_85836_();
        poseStack.m_85837_(pos.m_123341_() - cameraPosition.f_82479_, pos.m_123342_() - cameraPosition.f_82480_, pos.m_123343_() - cameraPosition.f_82481_);
        ChuteRenderer.renderItem(
                candidate.chute(),
                partialTicks,
                poseStack,
                buffer,
                15728880,
                OverlayTexture.f_118083_
        );
        poseStack.m_85849_();
    }

    /**
     * Draws stack count / 8 + 1 copies, turned by the candidate angle and tilted 65 degrees about
     * X, each jittered up to 1/32 on every axis. The block position hash seeds the jitter so it
     * stays stable. Example: 20 items give 2 and draw 3 copies.
     */
    private static void renderBasinItemOutline(Candidate candidate, RenderLevelStageEvent event, MultiBufferSource buffer) {
        Minecraft minecraft = Minecraft.m_91087_();
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        Vec3 itemPosition = candidate.position();
        Random random = new Random(candidate.blockPos().hashCode());
        int count = candidate.stack().m_41613_() / 8;

        poseStack.m_85836_();
        poseStack.m_85837_(itemPosition.f_82479_ - cameraPosition.f_82479_, itemPosition.f_82480_ - cameraPosition.f_82480_, itemPosition.f_82481_ - cameraPosition.f_82481_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(candidate.angle()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(65.0F));
        for (int i = 0; i <= count; i++) {
            poseStack.m_85836_();
            poseStack.m_85837_((random.nextDouble() - 0.5D) / 16.0D, (random.nextDouble() - 0.5D) / 16.0D, (random.nextDouble() - 0.5D) / 16.0D);
            minecraft.m_91291_().m_269128_(
                    candidate.stack(),
                    ItemDisplayContext.GROUND,
                    15728880,
                    OverlayTexture.f_118083_,
                    poseStack,
                    buffer,
                    minecraft.f_91073_,
                    0
            );
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    /**
     * Air draws nothing. The shape falls back from the outline shape to the collision shape to a
     * full cube. The contrast halo is drawn first, slightly expanded, then the coloured outline
     * over it.
     */
    private static void renderBlockFallbackOutline(Candidate candidate, RenderLevelStageEvent event, VertexConsumer consumer, int color) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || candidate.blockPos() == null) {
            return;
        }

        BlockState state = minecraft.f_91073_.m_8055_(candidate.blockPos());
        if (state.m_60795_()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        BlockPos pos = candidate.blockPos();
        poseStack.m_85836_();
        poseStack.m_85837_(pos.m_123341_() - cameraPosition.f_82479_, pos.m_123342_() - cameraPosition.f_82480_, pos.m_123343_() - cameraPosition.f_82481_);
        VoxelShape shape = state.m_60808_(minecraft.f_91073_, pos);
        if (shape.m_83281_()) {
            shape = state.m_60812_(minecraft.f_91073_, pos);
        }
        if (shape.m_83281_()) {
            shape = Shapes.m_83144_();
        }
        if (!shape.m_83281_()) {
            int visibleColor = visibleHighlightColor(color);
            renderShapeOutline(shape, poseStack, consumer, contrastBlockOutlineColor(visibleColor), BLOCK_OUTLINE_HALO_ALPHA, BLOCK_OUTLINE_HALO_EXPANSION);
            renderShapeOutline(shape, poseStack, consumer, visibleColor, BLOCK_OUTLINE_ALPHA, 0.0F);
        }
        poseStack.m_85849_();
    }

    /**
     * Each edge of the shape becomes one line segment, with endpoints pushed outward from the
     * centre of the shape's bounds by expansion. The normal is set to the unit edge direction,
     * which line render types use to orient the line. Zero-length edges are skipped so the
     * division cannot divide by zero.
     */
    private static void renderShapeOutline(
            VoxelShape shape,
            PoseStack poseStack,
            VertexConsumer consumer,
            int color,
            float alpha,
            float expansion
    ) {
        PoseStack.Pose pose = poseStack.m_85850_();
        AABB bounds = shape.m_83215_();
        float centerX = (float) ((bounds.f_82288_ + bounds.f_82291_) * 0.5D);
        float centerY = (float) ((bounds.f_82289_ + bounds.f_82292_) * 0.5D);
        float centerZ = (float) ((bounds.f_82290_ + bounds.f_82293_) * 0.5D);
        float red = (color >> 16 & 0xFF) / 255.0F;
        float green = (color >> 8 & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;
        shape.m_83224_((x1, y1, z1, x2, y2, z2) -> {
            float startX = expandCoordinate(x1, centerX, expansion);
            float startY = expandCoordinate(y1, centerY, expansion);
            float startZ = expandCoordinate(z1, centerZ, expansion);
            float endX = expandCoordinate(x2, centerX, expansion);
            float endY = expandCoordinate(y2, centerY, expansion);
            float endZ = expandCoordinate(z2, centerZ, expansion);
            float xDiff = endX - startX;
            float yDiff = endY - startY;
            float zDiff = endZ - startZ;
            float length = Mth.m_14116_(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
            if (length <= 0.0F) {
                return;
            }
            xDiff /= length;
            yDiff /= length;
            zDiff /= length;
            consumer.m_252986_(pose.m_252922_(), startX, startY, startZ)
                    .m_85950_(red, green, blue, alpha)
                    .m_252939_(pose.m_252943_(), xDiff, yDiff, zDiff)
                    .m_5752_();
            consumer.m_252986_(pose.m_252922_(), endX, endY, endZ)
                    .m_85950_(red, green, blue, alpha)
                    .m_252939_(pose.m_252943_(), xDiff, yDiff, zDiff)
                    .m_5752_();
        });
    }

    /**
     * Pushes a coordinate away from the centre by expansion; values within 0.0001 of the centre
     * stay put. Example: centre 0.5 and expansion 0.018 map 0 to −0.018 and 1 to 1.018.
     */
    private static float expandCoordinate(double value, float center, float expansion) {
        if (expansion <= 0.0F) {
            return (float) value;
        }
        double direction = value - center;
        if (Math.abs(direction) < 0.0001D) {
            return (float) value;
        }
        return (float) (value + Math.signum(direction) * expansion);
    }

    /**
     * Dark colours are mixed toward white so they stay visible. Example: pure blue has brightness
     * 510 / 10 = 51, under 92, so it blends 46% toward white: 0 + floor(0.46 × 255) = 117, giving
     * (117, 117, 255). Brightness 92 to 131 blends 28%; 132 or more is unchanged.
     */
    private static int visibleHighlightColor(int color) {
        int rgb = color & 0xFFFFFF;
        int brightness = perceivedBrightness(rgb);
        if (brightness < 92) {
            return blendColors(rgb, 0xFFFFFF, 0.46F);
        }
        if (brightness < 132) {
            return blendColors(rgb, 0xFFFFFF, 0.28F);
        }
        return rgb;
    }

    /**
     * Colours brighter than 186 get a dark halo, others a light one. Example: (117, 117, 255) has
     * brightness (351 + 585 + 510) / 10 = 144, so it gets the light halo.
     */
    private static int contrastBlockOutlineColor(int color) {
        return perceivedBrightness(color) > 186 ? 0x17111F : 0xF8F5FF;
    }

    /**
     * Weighted mean 3:5:2 of red, green and blue over 10, giving 0 to 255.
     */
    private static int perceivedBrightness(int color) {
        int red = color >> 16 & 0xFF;
        int green = color >> 8 & 0xFF;
        int blue = color & 0xFF;
        return (red * 3 + green * 5 + blue * 2) / 10;
    }

    /**
     * Lerps each channel separately with the amount clamped to 0..1; 0 returns the first colour
     * and 1 the second.
     */
    private static int blendColors(int first, int second, float amount) {
        float blend = Mth.m_14036_(amount, 0.0F, 1.0F);
        int red = Mth.m_269140_(blend, first >> 16 & 0xFF, second >> 16 & 0xFF);
        int green = Mth.m_269140_(blend, first >> 8 & 0xFF, second >> 8 & 0xFF);
        int blue = Mth.m_269140_(blend, first & 0xFF, second & 0xFF);
        return red << 16 | green << 8 | blue;
    }

    /**
     * ITEM_ENTITY follows one entity by id; STACK_SEARCH looks for the stack among dropped items
     * and block entities each tick.
     */
    private enum TrackingMode {
        ITEM_ENTITY,
        STACK_SEARCH
    }

    /**
     * Mutable state of one tracked stack, owned by TRACKED_ITEMS and changed by the packet
     * handler, the toggles and the tick handlers.
     */
    private static class TrackedItem {
        private final int id;
        private ItemStack stack;
        private Vec3 lastKnownPosition;
        private int color;
        private TrackingMode mode;
        /**
         * -1 while no exact item entity is followed.
         */
        private int entityId = -1;
        private int entityStackCount;
        /**
         * trackedKey is the key the entry was started or retargeted with; activeKey is the key of
         * the target found most recently. findTrackedItem matches either.
         */
        private FactoryLocatorTargets.TargetKey trackedKey;
        private FactoryLocatorTargets.TargetKey activeKey;
        /**
         * Render prefers activeItemEntity over activeCandidate when both are set.
         */
        private Candidate activeCandidate;
        private ItemEntity activeItemEntity;
        /**
         * Server-reported block candidate, used when the local search finds nothing.
         */
        private Candidate serverFallbackCandidate;
        private boolean allowDroppedItemSearch = true;
        /**
         * True only on ticks when the current target was confirmed; gates server reports.
         */
        private boolean activeTargetFresh;
        /**
         * Consecutive ticks the search found nothing, giving the 3-tick grace in tickStackSearch.
         */
        private int missingTicks;
        /**
         * -1 means no expiry; highlights count down to removal.
         */
        private int lifetimeTicks = -1;
        /**
         * Ticks since the last report, with the last reported position and entity id for change
         * detection.
         */
        private int serverSyncTicks;
        private BlockPos lastServerSyncPos;
        private int lastServerSyncEntityId = -1;

        private TrackedItem(
                int id,
                ItemStack stack,
                Vec3 lastKnownPosition,
                FactoryLocatorTargets.TargetKey trackedKey,
                int color,
                TrackingMode mode
        ) {
            this.id = id;
            // Copies the stack again and masks the colour to 24 bits, dropping any alpha byte.
            this.stack = stack.m_41777_();
            this.lastKnownPosition = lastKnownPosition;
            this.trackedKey = trackedKey;
            this.color = color & 0xFFFFFF;
            this.mode = mode;
        }
    }

    /**
     * Angles in degrees, times in wall-clock milliseconds.
     */
    private record CameraTurn(float startYaw, float startPitch, float targetYaw, float targetPitch, long startedAtMs, long durationMs) {
    }

    private record Rotation(float yaw, float pitch) {
    }

    /**
     * One possible target; only the fields for its kind are set, the others stay null. The
     * factories below build each kind.
     */
    private record Candidate(
            FactoryLocatorTargets.TargetKey key,
            ItemStack stack,
            Vec3 position,
            ItemEntity itemEntity,
            FactoryLocatorTargets.TargetVisual visual,
            float angle,
            BlockPos blockPos,
            BeltBlockEntity belt,
            TransportedItemStack transported,
            DepotBlockEntity depot,
            ChuteBlockEntity chute
    ) {
        /**
         * Dropped item candidate; blockPos is the block containing the raised position.
         */
        private static Candidate itemEntity(FactoryLocatorTargets.TargetKey key, ItemStack stack, Vec3 position, ItemEntity itemEntity) {
            return new Candidate(
                    key,
                    stack,
                    position,
                    itemEntity,
                    FactoryLocatorTargets.TargetVisual.ITEM,
                    0.0F,
                    BlockPos.m_274446_(position),
                    null,
                    null,
                    null,
                    null
            );
        }

        /**
         * Candidate with no live object, used for block boxes, basin stacks and server or initial
         * positions.
         */
        private static Candidate virtual(FactoryLocatorTargets.TargetKey key, ItemStack stack, Vec3 position, FactoryLocatorTargets.TargetVisual visual, float angle, BlockPos blockPos) {
            return new Candidate(
                    key,
                    stack,
                    position,
                    null,
                    visual,
                    angle,
                    blockPos,
                    null,
                    null,
                    null,
                    null
            );
        }

        /**
         * Keeps the belt and the transported stack so rendering can recompute the interpolated
         * position; the angle comes from the transported item.
         */
        private static Candidate belt(BeltBlockEntity belt, TransportedItemStack transported, Vec3 position) {
            return new Candidate(
                    FactoryLocatorTargets.beltKey(belt, transported),
                    transported.stack,
                    position,
                    null,
                    FactoryLocatorTargets.TargetVisual.BELT,
                    transported.angle,
                    belt.m_58899_(),
                    belt,
                    transported,
                    null,
                    null
            );
        }

        /**
         * Keeps the depot for the depot renderer; the angle is always 0.
         */
        private static Candidate depot(DepotBlockEntity depot, ItemStack stack, Vec3 position) {
            return new Candidate(
                    FactoryLocatorTargets.depotKey(depot),
                    stack,
                    position,
                    null,
                    FactoryLocatorTargets.TargetVisual.DEPOT,
                    0.0F,
                    depot.m_58899_(),
                    null,
                    null,
                    depot,
                    null
            );
        }

        /**
         * Keeps the chute so ChuteRenderer can draw from its state.
         */
        private static Candidate chute(ChuteBlockEntity chute, ItemStack stack, Vec3 position) {
            return new Candidate(
                    FactoryLocatorTargets.chuteKey(chute),
                    stack,
                    position,
                    null,
                    FactoryLocatorTargets.TargetVisual.CHUTE,
                    0.0F,
                    chute.m_58899_(),
                    null,
                    null,
                    null,
                    chute
            );
        }
    }

    /**
     * Outline render types pass straight through; other types are swapped for their outline
     * counterpart, or discarded when they have none, so only the silhouette is drawn.
     */
    private record OutlineOnlyBufferSource(OutlineBufferSource delegate) implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            if (renderType.m_5492_()) {
                return delegate.m_6299_(renderType);
            }
            Optional<RenderType> outline = renderType.m_7280_();
            return outline.map(delegate::m_6299_).orElse(DISCARDING_VERTEX_CONSUMER);
        }
    }

    /**
     * One shared line render type for every block box, built once and flushed by name in
     * onRenderLevel.
     */
    private static class LocatorRenderTypes {
        private static final RenderType BLOCK_OUTLINE = RenderType.m_173215_(
                "apokinetics_factory_locator_block_outline",
                DefaultVertexFormat.f_166851_,
                VertexFormat.Mode.LINES,
                1536,
                false,
                false,
                AKRenderStateShards.outlineCompositeState(3.0D)
        );

        private static RenderType blockOutline() {
            return BLOCK_OUTLINE;
        }
    }

    /**
     * Accepts every vertex call and returns itself, so chained vertex building continues while
     * nothing is stored.
     */
    private static class DiscardingVertexConsumer implements VertexConsumer {
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
        }

        @Override
        public void m_141991_() {
        }
    }
}
