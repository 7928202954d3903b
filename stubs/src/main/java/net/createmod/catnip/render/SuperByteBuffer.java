// Stand-in for Ponder/Catnip's SuperByteBuffer (outside library): only what this project calls.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** A cached model buffer with transforms; drawing is a no-op here, the calls only chain. */
public class SuperByteBuffer {
    /**
     * Every transform returns this without storing anything, unlike the library's buffer, which
     * applies it to the model.
     */
    public SuperByteBuffer translate(Vec3 vec) { return this; }
    public SuperByteBuffer translate(double x, double y, double z) { return this; }
    public SuperByteBuffer rotateCentered(float radians, Direction axis) { return this; }
    public SuperByteBuffer rotateXCenteredDegrees(float degrees) { return this; }
    public SuperByteBuffer rotateYCenteredDegrees(float degrees) { return this; }
    public SuperByteBuffer rotateZCenteredDegrees(float degrees) { return this; }
    public SuperByteBuffer center() { return this; }
    public SuperByteBuffer uncenter() { return this; }
    public SuperByteBuffer scale(float factor) { return this; }
    public SuperByteBuffer light(int packedLight) { return this; }
    public SuperByteBuffer color(int color) { return this; }
    public SuperByteBuffer overlay(int overlay) { return this; }
    public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float scrollV) { return this; }
    /**
     * This writes no vertices into the consumer.
     */
    public void renderInto(PoseStack poseStack, VertexConsumer consumer) { }
}
