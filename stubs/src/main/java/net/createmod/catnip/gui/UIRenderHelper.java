// Stand-in for Ponder/Catnip's UIRenderHelper (outside library): only what this project calls.
package net.createmod.catnip.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class UIRenderHelper {
    /** Turns the pose so models drawn in a GUI face the viewer (y flipped). */
    public static void flipForGuiRender(PoseStack poseStack) {
        poseStack.scale(1, -1, 1);
    }
}
