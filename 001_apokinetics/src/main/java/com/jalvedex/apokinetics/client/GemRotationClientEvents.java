/*
 * Client-side Forge event handlers for gem-related screens and tooltips. A scroll event is
 * cancelled when ApokineticTableItem.scrollLevelTooltip reports that it used the delta. A plain
 * PonderUI for a machine gem is swapped for an AKPonderUI compiled from that gem's storyboard. The
 * tooltip handler can append up to three sections in a fixed order: the compatible machine list
 * for machine gems, a per-socket summary for stacks carrying socket data, and rotation progress.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.client.ponder.AKPonderScenes;
import com.jalvedex.apokinetics.client.ponder.AKPonderUI;
import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.item.ApokineticTableItem;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.socket.MachineCompatibility;
import com.jalvedex.apokinetics.content.socket.MachineGemEffects;
import com.jalvedex.apokinetics.content.socket.MachineSocketContainer;
import com.jalvedex.apokinetics.content.socket.MachineSocketData;
import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.ui.PonderUI;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GemRotationClientEvents {
    @SubscribeEvent
    public static void scrollApokineticTableTooltip(ScreenEvent.MouseScrolled.Pre event) {
        // Other handling of this scroll is cancelled only when the table item consumed the delta.
        if (ApokineticTableItem.scrollLevelTooltip(event.getScrollDelta())) {
            event.setCanceled(true);
        }
    }

    /**
     * Every machine gem shares the gem item's scenes, so pondering one gem opens only that gem's
     * own storyboard.
     */
    @SubscribeEvent
    public static void openMachineGemPonder(ScreenEvent.Opening event) {
        // Screens that are already an AKPonderUI pass through unchanged, so only a generic
        // PonderUI is replaced.
        if (!(event.getNewScreen() instanceof PonderUI ui) || ui instanceof AKPonderUI) return;
        ItemStack stack = ui.getPonderedItem();
        // If the item is not a machine gem, or its gem has no storyboard, the original screen
        // opens as it was.
        ApotheosisGemCompat.getMachineGem(stack).flatMap(AKPonderScenes::storyBoardFor).ifPresent(entry ->
                event.setNewScreen(new AKPonderUI(List.of(PonderIndex.compile(entry)), stack)));
    }

    @SubscribeEvent
    public static void addRotationTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        ApotheosisGemCompat.getMachineGem(stack)
                .ifPresent(gem -> addMachineListTooltip(event.getToolTip(), gem));

        addSocketedMachineTooltip(event);

        // Rotation lines appear when the stack can receive rotation or already holds a positive
        // amount. For example, a stack that cannot receive rotation but holds 5 still shows them.
        if (!GemRotation.canReceiveRotation(stack) && GemRotation.get(stack) <= 0) {
            return;
        }

        addRotationTooltip(event.getToolTip(), stack);
    }

    private static void addSocketedMachineTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // When there is no socket data, or it holds no gems, no socket section is added.
        MachineSocketData data = MachineSocketItemData.readFromStack(stack, null);
        if (data == null || !data.hasAnyGems()) {
            return;
        }

        // For block items the block's default state is used. For any other item state is null,
        // which disables the compatibility check and counts every slot as active.
        BlockState state = stack.m_41720_() instanceof BlockItem blockItem
                ? blockItem.m_40614_().m_49966_()
                : null;
        List<Component> tooltip = event.getToolTip();
        tooltip.add(Component.m_237115_("tooltip.apokinetics.socketed_machine.header")
                .m_130940_(ChatFormatting.GOLD));

        int activeSockets = state == null ? data.gems().size() : MachineSocketContainer.activeSocketCount(state);

        for (int slot = 0; slot < data.gems().size(); slot++) {
            ItemStack gemStack = data.gems().get(slot);
            // Empty slots are skipped, but the slot index still advances, so positions stay
            // aligned with activeSockets. With two active sockets, a gem in slot 2 shows as
            // inactive even if slots 0 and 1 are empty.
            if (gemStack.m_41619_()) {
                continue;
            }

            Component gemName = gemStack.m_41786_().m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE);
            Optional<MachineGem> machineGem = ApotheosisGemCompat.getMachineGem(gemStack);
            // Gems that are not machine gems are listed by name only, in gray.
            if (machineGem.isEmpty()) {
                tooltip.add(Component.m_237113_("  ").m_7220_(gemName).m_130940_(ChatFormatting.GRAY));
                continue;
            }

            MachineGem gem = machineGem.get();
            // A gem is inactive when its slot is beyond the active count or, when a block state is
            // known, the machine does not accept it.
            if (slot >= activeSockets || (state != null && !MachineCompatibility.accepts(state, gem))) {
                tooltip.add(Component.m_237113_("  ").m_7220_(gemName).m_7220_(Component.m_237113_(": "))
                        .m_7220_(Component.m_237115_("tooltip.apokinetics.socketed_machine.inactive"))
                        .m_130940_(ChatFormatting.RED));
                continue;
            }

            // Active gems show an effect summary built from their configured value, which is
            // computed from the gem, its purity and its stack.
            var configuredValue = MachineGemEffects.configuredValue(
                    gem,
                    ApotheosisGemCompat.getPurity(gemStack),
                    gemStack);
            String summary = MachineGemEffects.effectSummary(gem, configuredValue);
            tooltip.add(Component.m_237113_("  ").m_7220_(gemName)
                    .m_7220_(Component.m_237113_(": " + summary).m_130940_(ChatFormatting.GRAY)));
        }
    }

    private static void addRotationTooltip(List<Component> tooltip, ItemStack stack) {
        long rotation = GemRotation.get(stack);
        int level = GemRotation.level(rotation);
        // A negative remaining value selects the max-level line instead of the next-level line.
        long remaining = GemRotation.remainingForNextLevel(rotation);

        tooltip.add(Component.m_237110_("tooltip.apokinetics.rotation", GemRotation.formatProgress(rotation))
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237110_("tooltip.apokinetics.rotation_level", level, GemRotation.maxLevel())
                .m_130940_(ChatFormatting.DARK_PURPLE));

        if (remaining >= 0) {
            tooltip.add(Component.m_237110_("tooltip.apokinetics.rotation_next", GemRotation.format(remaining))
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.apokinetics.rotation_max")
                    .m_130940_(ChatFormatting.GOLD));
        }

        tooltip.add(Component.m_237110_("tooltip.apokinetics.rotation_bonus", GemRotation.formatMultiplier(stack))
                .m_130940_(ChatFormatting.AQUA));
    }

    private static void addMachineListTooltip(List<Component> tooltip, MachineGem gem) {
        // When Screen.m_96638_ returns false, only a prompt line is added and the machine list is
        // skipped.
        if (!Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("tooltip.apokinetics.machine_list.prompt")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        List<String> machines = MachineCompatibility.compatibleMachineNames(gem);
        tooltip.add(Component.m_237115_("tooltip.apokinetics.machine_list.header")
                .m_130940_(ChatFormatting.GOLD));

        if (machines.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.apokinetics.machine_list.none")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        for (String line : wrapMachineNames(machines)) {
            tooltip.add(Component.m_237113_("  " + line).m_130940_(ChatFormatting.GRAY));
        }
    }

    /**
     * Greedy wrap: names are joined with ", " until adding the next one would pass 48 characters.
     * The line is then flushed, and the name starts a new line without the separator. A line of 44
     * characters taking ", Press" (7) would reach 51, so "Press" begins the next line. A single
     * name longer than 48 characters is still placed alone, because a break only happens on a
     * non-empty line.
     */
    private static List<String> wrapMachineNames(List<String> machines) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();

        for (String machine : machines) {
            String next = line.isEmpty() ? machine : ", " + machine;
            if (!line.isEmpty() && line.length() + next.length() > 48) {
                lines.add(line.toString());
                line.setLength(0);
                next = machine;
            }

            line.append(next);
        }

        if (!line.isEmpty()) {
            lines.add(line.toString());
        }

        return lines;
    }
}
