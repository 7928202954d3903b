// Stand-in for Minecraft's GameRenderer (host program): only what this project calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() { return mainCamera; }
    public Camera m_109153_() { return getMainCamera(); }
}
