/*
 * Reads a player's Curios inventory, when one exists, and walks its slot types sorted by
 * identifier so every list built here comes out in the same order. Snapshots hold copies, while
 * tracking and isEquipped use the live stack objects and compare them by identity.
 * refreshAttributes strips every equipped curio's modifiers and then re-adds them, optionally
 * between KineticPylonManager's pushGemOwner and popGemOwner. A slot UUID derived from the slot's
 * identifier and index means the removal and the addition target the same id.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotAttribute;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

// Curios inventory access used by the Kinetic Pylon.
public final class KineticPylonCuriosCompat {
    private KineticPylonCuriosCompat() {}

    // Copies every Curios slot, empty ones as EMPTY, into the snapshot in stable order.
    public static void appendEquipmentSnapshot(Player player, List<ItemStack> snapshot) {
        // A player without a Curios inventory leaves the snapshot unchanged.
        CuriosApi.getCuriosInventory(player).ifPresent(curiosHandler -> {
            ICuriosItemHandler handler = curiosHandler;
            for (Map.Entry<String, ICurioStacksHandler> entry : sortedHandlers(handler)) {
                ICurioStacksHandler stacksHandler = entry.getValue();
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int slot = 0; slot < stacks.getSlots(); slot++) {
                    ItemStack stack = stacks.getStackInSlot(slot);
                    // Every slot adds exactly one entry: empty slots add the shared f_41583_
                    // constant and others add an m_41777_ result. Two snapshots of an unchanged
                    // layout therefore line up index by index.
                    snapshot.add(stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
                }
            }
        });
    }

    // Adds the original equipped Curios stack references.
    public static void appendTrackedEquipment(Player player, List<ItemStack> tracked) {
        for (EquippedCurio curio : equippedCurios(player)) {
            // The live stack objects are added, not copies, and isEquipped later compares against
            // them by identity.
            tracked.add(curio.stack());
        }
    }

    // Checks if a tracked stack reference is still present in the player's Curios slots.
    public static boolean isEquipped(Player player, ItemStack target) {
        if (target.m_41619_()) {
            return false;
        }

        for (EquippedCurio curio : equippedCurios(player)) {
            // Reference equality: an identical-looking copy of the target does not count, only the
            // same object still sitting in a slot.
            if (curio.stack() == target) {
                return true;
            }
        }

        return false;
    }

    // Rebuilds Curios attributes from original stack references, optionally with the player as gem owner.
    public static void refreshAttributes(Player player, boolean withQuanta) {
        CuriosApi.getCuriosInventory(player).ifPresent(curiosHandler -> {
            ICuriosItemHandler handler = curiosHandler;
            // The list is built once and reused for both passes, so removal and re-addition cover
            // the same stacks and slots.
            List<EquippedCurio> curios = equippedCurios(player, handler);
            for (EquippedCurio curio : curios) {
                // Every curio's modifiers come off before any are added back, so the add pass
                // starts from a state with none of them applied.
                applyModifiers(player, handler, curio, false);
            }

            if (withQuanta) {
                // Pushed only around the add pass, so the removal pass runs without the player as
                // gem owner.
                KineticPylonManager.pushGemOwner(player);
            }
            try {
                for (EquippedCurio curio : curios) {
                    applyModifiers(player, handler, curio, true);
                }
            } finally {
                // The finally block pops the owner even if an add throws, keeping each push paired
                // with a pop.
                if (withQuanta) {
                    KineticPylonManager.popGemOwner(player);
                }
            }
        });
    }

    // Adds or removes the Curios modifiers for one source stack reference.
    private static void applyModifiers(Player player, ICuriosItemHandler handler, EquippedCurio curio, boolean add) {
        SlotContext context = new SlotContext(curio.identifier(), player, curio.slot(), false, curio.visible());
        // For example, identifier ring and slot 0 give the bytes of "ring:0", which hash to the
        // same name-based UUID every time. The remove and add calls for one slot therefore request
        // modifiers under one id.
        UUID slotId = UUID.nameUUIDFromBytes((curio.identifier() + ":" + curio.slot()).getBytes(StandardCharsets.UTF_8));
        Multimap<Attribute, AttributeModifier> modifiers = CuriosApi.getAttributeModifiers(context, slotId, curio.stack());
        HashMultimap<String, AttributeModifier> multimap = HashMultimap.create();

        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
            // SlotAttribute entries are not applied to the player; they are grouped by their slot
            // identifier and handed to the Curios handler after the loop.
            if (entry.getKey() instanceof SlotAttribute wrapper) {
                multimap.put(wrapper.getIdentifier(), entry.getValue());
                continue;
            }

            AttributeInstance instance = player.m_21204_().m_22146_(entry.getKey());
            // Attributes the player does not have are skipped rather than failing.
            if (instance == null) {
                continue;
            }

            if (add) {
                instance.m_22120_(entry.getValue().m_22209_());
                instance.m_22118_(entry.getValue());
            } else {
                instance.m_22130_(entry.getValue());
            }
        }

        if (add) {
            // Slot modifiers go in as transient on add, and the remove path passes the same
            // grouping to removeSlotModifiers.
            handler.addTransientSlotModifiers(multimap);
        } else {
            handler.removeSlotModifiers(multimap);
        }
    }

    // Collects all equipped Curios stacks for one player.
    private static List<EquippedCurio> equippedCurios(Player player) {
        // No Curios inventory yields an empty immutable list, so callers loop zero times.
        return CuriosApi.getCuriosInventory(player)
                .map(curiosHandler -> equippedCurios(player, curiosHandler))
                .orElseGet(List::of);
    }

    // Collects all equipped Curios stacks from one handler in stable id/slot order.
    private static List<EquippedCurio> equippedCurios(Player player, ICuriosItemHandler handler) {
        List<EquippedCurio> equipped = new ArrayList<>();
        for (Map.Entry<String, ICurioStacksHandler> entry : sortedHandlers(handler)) {
            ICurioStacksHandler stacksHandler = entry.getValue();
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            NonNullList<Boolean> renderStates = stacksHandler.getRenders();
            for (int slot = 0; slot < stacks.getSlots(); slot++) {
                ItemStack stack = stacks.getStackInSlot(slot);
                // Empty slots are skipped but the loop index is kept, so each record carries its
                // real slot number.
                if (stack.m_41619_()) {
                    continue;
                }

                // The render list may be shorter than the stacks; a missing entry counts as not
                // visible instead of going out of bounds.
                boolean visible = renderStates.size() > slot && renderStates.get(slot);
                equipped.add(new EquippedCurio(entry.getKey(), slot, visible, stack));
            }
        }
        return equipped;
    }

    // Sorts the Curios slot types by identifier so iteration order is stable.
    private static List<Map.Entry<String, ICurioStacksHandler>> sortedHandlers(ICuriosItemHandler handler) {
        List<Map.Entry<String, ICurioStacksHandler>> entries = new ArrayList<>(handler.getCurios().entrySet());
        // Slot identifiers are sorted in natural String order, so the result does not depend on
        // the map's own iteration order.
        entries.sort(Comparator.comparing(Map.Entry::getKey));
        return entries;
    }

    // Carries the Curios slot coordinates and original stack reference for attribute swaps.
    private record EquippedCurio(String identifier, int slot, boolean visible, ItemStack stack) {}
}
