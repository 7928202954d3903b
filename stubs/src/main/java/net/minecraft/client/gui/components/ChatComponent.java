// Stand-in for Minecraft's ChatComponent (host program): only what this project calls.
// Keeps the messages shown in the client's chat, oldest first.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final Minecraft minecraft;
    private final List<Component> messages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Never trimmed, unlike Minecraft's 100-message chat history.
     */
    public void addMessage(Component message) { messages.add(message); }
    public void m_93785_(Component message) { addMessage(message); }

    /** What the chat shows, for the host (and its tests) to read. */
    public List<Component> getMessages() { return Collections.unmodifiableList(messages); }
}
