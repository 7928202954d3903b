// Stand-in for Ponder's PonderUI (outside library): only what this project calls.
package net.createmod.ponder.foundation.ui;

import java.util.List;

import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The screen that plays a list of scenes; drawing is a no-op here. */
public class PonderUI extends Screen {
    private final List<PonderScene> scenes;
    private int index;

    public PonderUI(List<PonderScene> scenes) {
        super(Component.literal("Ponder"));
        this.scenes = List.copyOf(scenes);
    }

    public List<PonderScene> getScenes() {
        return scenes;
    }

    public PonderScene getActiveScene() {
        return scenes.isEmpty() ? null : scenes.get(index);
    }

    public void nextScene() {
        if (index + 1 < scenes.size()) index++;
    }
}
