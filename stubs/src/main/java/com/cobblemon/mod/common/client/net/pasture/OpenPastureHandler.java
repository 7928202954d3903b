// Stand-in for Cobblemon's OpenPastureHandler (outside mod): only what this project calls.
package com.cobblemon.mod.common.client.net.pasture;

import com.cobblemon.mod.common.client.gui.pasture.PastureScreen;
import com.cobblemon.mod.common.net.messages.client.pasture.OpenPasturePacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Client side of OpenPasturePacket: opens the pasture screen, titled with the pasture's name. */
public class OpenPastureHandler {
    public static final OpenPastureHandler INSTANCE = new OpenPastureHandler();

    public void handle(OpenPasturePacket packet, Minecraft client) {
        client.setScreen(new PastureScreen(packet, Component.translatable("block.cobblemon.pasture")));
    }
}
