// Stand-in for Minecraft's BakedModel (host program): only what this project calls.
// The item model the item renderer picked; block items have 3D models.
package net.minecraft.client.resources.model;

public class BakedModel {
    private final boolean gui3d;

    public BakedModel(boolean gui3d) { this.gui3d = gui3d; }

    public boolean isGui3d() { return gui3d; }
    public boolean m_7539_() { return isGui3d(); }
}
