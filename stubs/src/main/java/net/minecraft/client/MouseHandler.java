// Stand-in for Minecraft's MouseHandler (host program): only what this project calls.
// The host's mouse: a wheel turn over the open screen, with the Forge hook that the loader patches in before it.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHandler {
    private final Minecraft minecraft;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A wheel turn (positive: away from the user) at the cursor; returns whether the open screen or a listener took it. */
    public boolean onScroll(double mouseX, double mouseY, double delta) {
        Screen screen = minecraft.screen;
        if (screen == null) return false;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, delta))) return true;
        // Only the Pre event is posted here. Forge also posts a MouseScrolled.Post event, which
        // this stub never does.
        return screen.mouseScrolled(mouseX, mouseY, 0, delta);
    }
}
