// Stand-in for Minecraft's Camera (host program): only what this project calls.
// Where the view is: the host places it each frame (normally at the player's eyes).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public void setPosition(Vec3 position) { this.position = position; }

    public Vec3 getPosition() { return position; }
    public Vec3 m_90583_() { return getPosition(); }
}
