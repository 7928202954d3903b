/*
 * Sets the client's current server to a freshly made address and ticks until the donation prompt
 * appears in chat. It then finds the click style on the last prompt line, runs it through a bare
 * chat screen, and reads the preferences file. There it expects a key built from the URL-safe,
 * unpadded Base64 form of "server:" followed by the address. A second new address must then get
 * the prompt again, and the first address must get none. The finally block clears the screen and
 * the current server, because the game session is shared with later tests.
 */
package com.jalvedex.apokinetics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import org.junit.jupiter.api.Test;

// Job 17: after joining a world the donation prompt shows in chat; its hide link hides it for that world only,
// kept in a preferences file in the config folder.
class DonationPromptTest {
    @Test
    void promptAfterJoiningHiddenPerWorldByItsClick() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        // Fresh addresses each run, so worlds hidden by earlier runs' preferences do not matter.
        String world = "j1a-" + UUID.randomUUID() + ".example", other = "j1a-" + UUID.randomUUID() + ".example";
        // This is the chat's live message list. Comparing its size before and after ticking picks
        // out only the messages added in between.
        List<Component> chat = game.client().gui.getChat().getMessages();
        try {
            game.client().setCurrentServer(new ServerData("Test", world));
            int before = chat.size();
            // Forty ticks after the server is set give the prompt time to be posted.
            game.tick(40);
            assertTrue(chat.subList(before, chat.size()).stream().anyMatch(m -> m.getString().contains("please consider donating!")));
            // The hide link is looked for on the last message posted, the final line of the
            // prompt.
            Style hide = hideStyle(chat.get(chat.size() - 1));
            assertNotNull(hide, "the last prompt line has the hide link");

            Screen chatScreen = new Screen(Component.literal("Chat")) {};
            // The click is handled by a screen that is set as the current one, as a click in the
            // chat screen would be.
            game.client().setScreen(chatScreen);
            assertTrue(chatScreen.handleComponentClicked(hide));
            String saved = Files.readString(Path.of("target/start-test/config/apokinetics-donation-prompt.properties"));
            // The key is hiddenWorld. followed by the Base64 of "server:" plus the address, with
            // the value true. So each world is stored under its own key and does not affect the
            // others.
            assertTrue(saved.contains("hiddenWorld." + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("server:" + world).getBytes(StandardCharsets.UTF_8)) + "=true"), saved);

            game.client().setCurrentServer(new ServerData("Other", other));
            before = chat.size();
            game.tick(40);
            // A world that is not hidden gets exactly three new chat lines, the full prompt.
            assertEquals(before + 3, chat.size()); // another world shows it again
            game.client().setCurrentServer(new ServerData("Test", world));
            before = chat.size();
            game.tick(40);
            // Returning to the hidden world adds no chat lines at all.
            assertEquals(before, chat.size()); // hidden in this one
        } finally {
            game.client().setScreen(null);
            game.client().setCurrentServer(null);
        }
    }

    /**
     * Searches depth-first: the component's own style comes first, then each sibling in order,
     * recursing into each. The first style with a run-command click is returned, and null is
     * returned when there is none. Only that click action counts as the hide link.
     */
    private static Style hideStyle(Component line) {
        ClickEvent click = line.getStyle().getClickEvent();
        if (click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND) return line.getStyle();
        for (Component sibling : line.getSiblings()) {
            Style found = hideStyle(sibling);
            if (found != null) return found;
        }
        return null;
    }
}
