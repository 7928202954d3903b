// Stand-in for Mojang's RenderSystem (library of the host program): only what this project calls.
// No GPU: the texture matrix set by a render state's setup is held until its clear resets it.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem {
    private static final Matrix4f textureMatrix = new Matrix4f();

    public static void setTextureMatrix(Matrix4f matrix) { textureMatrix.set(matrix); }

    public static void resetTextureMatrix() { textureMatrix.identity(); }
}
