/*
 * Keeps each server-side player's equipment attribute modifiers in step with the quanta bonus from
 * KineticPylonManager, and lets enchantment-level queries find which entity holds a stack. Tick
 * and equipment-change events call refreshPlayer, which compares the scaled bonus and an equipment
 * snapshot with the stored PlayerQuantaState and rebuilds modifiers only on a difference. While
 * the bonus is positive, the player's equipped stacks are indexed by identity in STACK_OWNERS.
 * Enchantment-level events look up that index and bracket other listeners with pushGemOwner and
 * popGemOwner. Logout, clone and server-stop events clear the static maps.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.config.AKConfig;

import dev.shadowsoffire.placebo.events.GetEnchantmentLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/**
 * Refreshes player quanta attributes only when their effective value or equipment changes.
 */
public class KineticPylonPlayerEvents {
    /**
     * Holds a state only for players whose last applied bonus was positive, so a missing entry
     * means no boost is applied.
     */
    private static final Map<UUID, PlayerQuantaState> PLAYER_STATES = new HashMap<>();
    /**
     * Per-player list of the stacks this player put into STACK_OWNERS, so untrackEquipment can
     * remove exactly those keys.
     */
    private static final Map<UUID, List<ItemStack>> PLAYER_TRACKED_STACKS = new HashMap<>();
    /**
     * Keyed by object identity, so two stacks with equal contents on different players map to
     * separate owners.
     */
    private static final Map<ItemStack, LivingEntity> STACK_OWNERS = new IdentityHashMap<>();
    /**
     * Per-thread map from an event to the owner pushed for it, letting the lowest-priority handler
     * pop what the highest-priority handler pushed for the same event.
     */
    private static final ThreadLocal<Map<GetEnchantmentLevelEvent, LivingEntity>> ENCHANTMENT_OWNERS = new ThreadLocal<>();

    private KineticPylonPlayerEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // The interval is clamped to at least 1, so floorMod never divides by zero. For example,
        // with interval 20, a sum of 40 refreshes and a sum of 45 gives 5 and skips.
        int refreshInterval = Math.max(1, AKConfig.KINETIC_PYLON_QUANTA_REFRESH_INTERVAL_TICKS.get());
        if (Math.floorMod(player.f_19797_ + player.m_19879_(), refreshInterval) != 0) return;

        refreshPlayer(player);
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || !(event.getEntity() instanceof Player player)) return;

        refreshPlayer(player);
    }

    private static void refreshPlayer(Player player) {
        // The scaled bonus is an int, so comparing it with the stored state ignores tiny
        // floating-point drift.
        int quanta = scaledQuanta(KineticPylonManager.quantaBonus(player));
        PlayerQuantaState previous = PLAYER_STATES.get(player.m_20148_());
        // No bonus now and none applied before means there are no modifiers to undo, so only stale
        // tracking is dropped.
        if (quanta == 0 && previous == null) {
            untrackEquipment(player.m_20148_());
            return;
        }

        List<ItemStack> equipment = equipmentSnapshot(player);
        // Tracking is rebuilt on every call, even when nothing else changed, so STACK_OWNERS keeps
        // pointing at the stack objects currently equipped.
        if (quanta > 0) trackEquipment(player); else untrackEquipment(player.m_20148_());
        if (previous != null && previous.quanta() == quanta && sameEquipment(previous.equipment(), equipment)) return;

        // Reached when the bonus or the equipment differs, including a drop to zero from a stored
        // state. In that case modifiers are rebuilt without a gem owner and the state is then
        // removed.
        refreshEquipmentAttributes(player, quanta > 0);
        if (quanta > 0) {
            PLAYER_STATES.put(player.m_20148_(), new PlayerQuantaState(quanta, equipment));
        } else {
            PLAYER_STATES.remove(player.m_20148_());
        }
    }

    /** Finds the player in the level that has this exact stack equipped. */
    public static LivingEntity ownerOfEquippedStack(ServerLevel level, ItemStack stack) {
        // Slots are compared by reference, so a stack that is only equal in content does not
        // match.
        if (level == null || stack.m_41619_()) return null;
        for (ServerPlayer player : level.m_6907_()) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (player.m_6844_(slot) == stack) return player;
            }
            if (curiosLoaded() && KineticPylonCuriosCompat.isEquipped(player, stack)) return player;
        }
        return null;
    }

    /** Cached owner lookup used on hot enchantment-query paths. */
    public static LivingEntity ownerOfTrackedStack(ItemStack stack) {
        if (stack.m_41619_()) return null;
        LivingEntity owner = STACK_OWNERS.get(stack);
        // Dead or unknown owners are removed from the cache so later lookups do not repeat the
        // check.
        if (owner == null || !owner.m_6084_()) {
            STACK_OWNERS.remove(stack);
            return null;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (owner.m_6844_(slot) == stack) return owner;
        }
        if (owner instanceof Player player && curiosLoaded() && KineticPylonCuriosCompat.isEquipped(player, stack)) {
            return owner;
        }
        // The stack has left the owner's slots and curios, so its cached entry is stale.
        STACK_OWNERS.remove(stack);
        return null;
    }

    /**
     * Returns the first tracked owner found in iteration order, or null for a null or unmatched
     * iterable.
     */
    public static LivingEntity ownerOfTrackedStack(Iterable<ItemStack> stacks) {
        if (stacks == null) return null;
        for (ItemStack stack : stacks) {
            LivingEntity owner = ownerOfTrackedStack(stack);
            if (owner != null) return owner;
        }
        return null;
    }

    /**
     * Highest priority makes the owner visible to every other listener of the same event until
     * popEnchantmentOwner runs at lowest priority.
     */
    @SubscribeEvent (priority = EventPriority.HIGHEST)
    public static void pushEnchantmentOwner(GetEnchantmentLevelEvent event) {
        if (!KineticPylonGemHooks.hasBoostableSocketedGem(event.getStack())) return;

        LivingEntity owner = ownerOfTrackedStack(event.getStack());
        if (owner == null) return;

        Map<GetEnchantmentLevelEvent, LivingEntity> owners = ENCHANTMENT_OWNERS.get();
        // The map is created lazily per thread, and popEnchantmentOwner removes it once it is
        // empty.
        if (owners == null) {
            owners = new IdentityHashMap<>();
            ENCHANTMENT_OWNERS.set(owners);
        }
        owners.put(event, owner);
        KineticPylonManager.pushGemOwner(owner);
    }

    @SubscribeEvent (priority = EventPriority.LOWEST)
    public static void popEnchantmentOwner(GetEnchantmentLevelEvent event) {
        Map<GetEnchantmentLevelEvent, LivingEntity> owners = ENCHANTMENT_OWNERS.get();
        if (owners == null) return;

        // Passes whatever owner was stored for this event, or null if this event pushed nothing.
        LivingEntity owner = owners.remove(event);
        if (owners.isEmpty()) ENCHANTMENT_OWNERS.remove();
        KineticPylonManager.popGemOwner(owner);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Both maps are cleared so a returning player starts from scratch and the next refresh
        // rebuilds modifiers if a bonus exists.
        untrackEquipment(event.getEntity().m_20148_());
        PLAYER_STATES.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player replacement = event.getEntity();
        if (replacement.m_9236_().f_46443_) return;
        // The clone gets fresh entries, so its equipment is tracked and rebuilt on its next
        // refresh.
        untrackEquipment(replacement.m_20148_());
        PLAYER_STATES.remove(replacement.m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // All static maps are emptied so no entity or stack references remain after the server
        // stops.
        PLAYER_STATES.clear();
        PLAYER_TRACKED_STACKS.clear();
        STACK_OWNERS.clear();
    }

    private static void trackEquipment(Player player) {
        // Drops the previous stack keys first, because replaced stacks would otherwise stay mapped
        // to this player.
        untrackEquipment(player.m_20148_());
        List<ItemStack> stacks = new ArrayList<>(EquipmentSlot.values().length);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (!stack.m_41619_()) {
                STACK_OWNERS.put(stack, player);
                stacks.add(stack);
            }
        }
        if (curiosLoaded()) {
            KineticPylonCuriosCompat.appendTrackedEquipment(player, stacks);
            // Re-puts every stack in the list, including the vanilla ones already added, which
            // covers the curios entries just appended.
            for (ItemStack stack : stacks) STACK_OWNERS.put(stack, player);
        }
        if (!stacks.isEmpty()) PLAYER_TRACKED_STACKS.put(player.m_20148_(), stacks);
    }

    private static void untrackEquipment(UUID playerId) {
        List<ItemStack> stacks = PLAYER_TRACKED_STACKS.remove(playerId);
        if (stacks == null) return;
        for (ItemStack stack : stacks) STACK_OWNERS.remove(stack);
    }

    /**
     * All slot modifiers are removed before any are re-added, so every stack's modifiers are
     * recomputed under the same owner context.
     */
    private static void refreshEquipmentAttributes(Player player, boolean withQuanta) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            removeSlotModifiers(player, slot, stack);
        }

        if (withQuanta) KineticPylonManager.pushGemOwner(player);
        // The finally block keeps push and pop balanced even if adding a modifier throws.
        try {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = player.m_6844_(slot);
                addSlotModifiers(player, slot, stack);
            }
        } finally {
            if (withQuanta) KineticPylonManager.popGemOwner(player);
        }
        if (curiosLoaded()) KineticPylonCuriosCompat.refreshAttributes(player, withQuanta);
    }

    private static void removeSlotModifiers(Player player, EquipmentSlot slot, ItemStack stack) {
        if (stack.m_41619_()) return;
        AttributeMap attributes = player.m_21204_();
        stack.m_41638_(slot).forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            // Removal is by the modifier's m_22209_() value, so the current stack's modifiers
            // clear whatever was applied under that key.
            if (instance != null) instance.m_22120_(modifier.m_22209_());
        });
    }

    private static void addSlotModifiers(Player player, EquipmentSlot slot, ItemStack stack) {
        if (stack.m_41619_()) return;

        boolean withSocketedQuanta = KineticPylonGemHooks.hasBoostableSocketedGem(stack);
        AttributeMap attributes = player.m_21204_();
        if (withSocketedQuanta) KineticPylonManager.pushGemOwner(player);
        try {
            stack.m_41638_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = attributes.m_22146_(attribute);
                if (instance != null) {
                    // Removing by key right before adding means applying the same modifier twice
                    // still leaves one copy.
                    instance.m_22120_(modifier.m_22209_());
                    instance.m_22118_(modifier);
                }
            });
        } finally {
            if (withSocketedQuanta) KineticPylonManager.popGemOwner(player);
        }
    }

    /**
     * Builds one entry per EquipmentSlot in enum order, then curios entries, so sameEquipment can
     * compare by position.
     */
    private static List<ItemStack> equipmentSnapshot(Player player) {
        List<ItemStack> stacks = new ArrayList<>(EquipmentSlot.values().length);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            // Empty slots are stored as the shared ItemStack.f_41583_ so every slot keeps its
            // position in the list.
            stacks.add(stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
        }
        if (curiosLoaded()) KineticPylonCuriosCompat.appendEquipmentSnapshot(player, stacks);
        return stacks;
    }

    private static boolean sameEquipment(List<ItemStack> previous, List<ItemStack> current) {
        // A change in length, for example from a different curios entry count, counts as changed
        // equipment.
        if (previous.size() != current.size()) return false;
        for (int i = 0; i < previous.size(); i++) {
            if (!ItemStack.m_41728_(previous.get(i), current.get(i))) return false;
        }
        return true;
    }

    /** Scales the bonus to a four-decimal resolution for comparison. */
    private static int scaledQuanta(double bonus) {
        // Negative bonuses count as zero. For example, 0.12345 becomes 1234.5 and rounds to 1235.
        return (int) Math.round(Math.max(0.0, bonus) * 10_000.0);
    }

    private static boolean curiosLoaded() {
        // Checked on each call rather than cached.
        return ModList.get().isLoaded("curios");
    }

    /** Last attribute state applied to one player by the event path. */
    private record PlayerQuantaState(int quanta, List<ItemStack> equipment) {}
}
