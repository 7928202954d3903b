/*
 * Shows a three-line chat prompt shortly after the player enters a world, unless the prompt was
 * hidden for that world. At the end of each client tick, tick() derives a key for the current
 * server or world, resets the per-world flags when that key changes, and checks the saved
 * preference. The last line holds a link and a hide action. handleDonationClick recognises the
 * hide action's command text, records the world as hidden and confirms in chat.
 */
package com.jalvedex.apokinetics.client;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DonationPromptClient {

    private static final String SUPPORT_URL = "https://donate.example/support";
    private static final String HIDE_COMMAND = "/apokinetics_donation_hide";

    private static String activeWorldKey;
    private static boolean headerSent;
    private static boolean bodySent;
    private static boolean actionsSent;
    /**
     * Advances only after the preference check passes, so in a hidden world it never reaches the
     * thresholds.
     */
    private static int ticksInWorld;

    private DonationPromptClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so each game tick advances the counter once instead of
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            tick();
        }
    }

    public static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no player or no level, all state is cleared, so the next world join starts the
        // delay from zero.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            reset();
            return;
        }

        String worldKey = currentWorldKey(minecraft);
        // A changed key restarts the sequence. Remote and singleplayer keys ignore the dimension,
        // so travelling between dimensions does not repeat the prompt.
        if (!worldKey.equals(activeWorldKey)) {
            activeWorldKey = worldKey;
            headerSent = false;
            bodySent = false;
            actionsSent = false;
            ticksInWorld = 0;
        }

        if (!DonationPromptPreferences.isEnabled(worldKey)) {
            return;
        }

        // The three chat lines are staggered a few ticks apart after joining a world.
        ticksInWorld++;
        // The thresholds are checked independently, so each line is sent at most once per world.
        // At 20 ticks per second, the header appears about 1.2 seconds after counting starts.
        if (!headerSent && ticksInWorld >= 24) {
            addChatMessage(minecraft, header());
            headerSent = true;
        }
        if (!bodySent && ticksInWorld >= 28) {
            addChatMessage(minecraft, donationBody());
            bodySent = true;
        }
        if (!actionsSent && ticksInWorld >= 32) {
            addChatMessage(minecraft, actionRow());
            actionsSent = true;
        }
    }

    public static boolean handleDonationClick(Style style) {
        // Returns false for any click other than running the exact hide command text, leaving
        // those clicks to the caller.
        if (style == null || style.m_131182_() == null) {
            return false;
        }

        ClickEvent click = style.m_131182_();
        if (click.m_130622_() != ClickEvent.Action.RUN_COMMAND || !HIDE_COMMAND.equals(click.m_130623_())) {
            return false;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Without a player and level the click still counts as handled and returns true, but
        // nothing is saved.
        if (minecraft.f_91074_ != null && minecraft.f_91073_ != null) {
            String worldKey = currentWorldKey(minecraft);
            DonationPromptPreferences.disable(worldKey);
            addChatMessage(minecraft, Component.m_237115_("message.apokinetics.donation.hidden")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        return true;
    }

    private static void reset() {
        activeWorldKey = null;
        headerSent = false;
        bodySent = false;
        actionsSent = false;
        ticksInWorld = 0;
    }

    private static String currentWorldKey(Minecraft minecraft) {
        if (minecraft.m_91089_() != null) {
            // Multiplayer keys use a string from the current server entry, lower-cased with
            // Locale.ROOT so letter case never splits one server into two keys. For example,
            // MyHost gives server:myhost.
            return "server:" + minecraft.m_91089_().f_105363_.toLowerCase(Locale.ROOT);
        }
        if (minecraft.m_91092_() != null) {
            return "singleplayer:" + minecraft.m_91092_().m_129910_().m_5462_();
        }
        // Fallback when there is neither a server entry nor an integrated server. It relies on the
        // level that callers have already checked for null.
        return "world:" + minecraft.f_91073_.m_46472_().m_135782_();
    }

    private static void addChatMessage(Minecraft minecraft, Component message) {
        // If the GUI is missing the line is dropped, but the caller still marks it as sent.
        if (minecraft.f_91065_ != null) {
            minecraft.f_91065_.m_93076_().m_93785_(message);
        }
    }

    private static Component header() {
        return Component.m_237119_()
                .m_7220_(Component.m_237113_("---------- ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237113_("APOKINETICS").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" ----------").m_130940_(ChatFormatting.DARK_GRAY));
    }

    private static Component donationBody() {
        return Component.m_237119_()
                .m_7220_(Component.m_237113_("If you enjoy ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("Apokinetics").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" and the work behind it, ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("please consider donating!").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" As a college student anything helps, really :D").m_130940_(ChatFormatting.WHITE));
    }

    private static Component actionRow() {
        // Both action labels and their tooltips are translation keys, while the other lines use
        // fixed English text.
        MutableComponent support = Component.m_237115_("message.apokinetics.donation.link")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.AQUA)
                        .m_131136_(true)
                        .m_131162_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, SUPPORT_URL))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237115_("message.apokinetics.donation.link_hover"))));

        MutableComponent hide = Component.m_237115_("message.apokinetics.donation.hide")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.YELLOW)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, HIDE_COMMAND))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237115_("message.apokinetics.donation.hide_hover"))));

        return Component.m_237119_()
                .m_7220_(Component.m_237113_("  "))
                .m_7220_(support)
                .m_7220_(Component.m_237113_("    |    ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(hide);
    }
}
