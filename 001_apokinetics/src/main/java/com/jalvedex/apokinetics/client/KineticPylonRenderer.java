/*
 * Draws a pylon block entity each frame: two cog models on its east and west faces, plus, when it
 * holds any energy, a layered translucent energy effect built from individually emitted quads. The
 * entry override reads the three channel values (eterna, arcana, quanta) and derives from them a
 * power level, a phase seeded by position and a flag for close camera distance. It passes these
 * through renderEnergyField to the plume, ring, orb, mote and sky-beam painters, all of which emit
 * vertices through addVertex. Cog rotation is the only state kept between frames, held per block
 * entity in cogAnimations and eased toward a speed set by total energy. The beam that appears
 * above 0.86 power also widens the visibility radius returned by the overrides at the end.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.WeakHashMap;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class KineticPylonRenderer implements BlockEntityRenderer<KineticPylonBlockEntity> {

    private static final double SIDE_OFFSET = 0.5d;
    private static final float SKY_BEAM_HEIGHT = 160.0F;
    /**
     * Compared against a squared camera distance, so the cut-off is 72 blocks (72² = 5184); beyond
     * it the plume and beam use 2 planes instead of 4, and the plume uses 4 segments instead of 7.
     */
    private static final float CLOSE_DETAIL_DISTANCE_SQR = 72.0F * 72.0F;
    /**
     * Speed bounds passed with the overall power to Mth.m_14179_ in cogSpeed; zero energy bypasses
     * them and gives exactly 0.
     */
    private static final float MIN_COG_SPEED = 0.05F;
    private static final float MAX_COG_SPEED = 0.36F;
    /**
     * Rate constant k of the exponential ease in CogAnimationState: the gap between current and
     * target speed shrinks by e^(-k·elapsed), so 0.2 over 5 time units leaves about 37% of it.
     */
    private static final double COG_SPEED_RESPONSE = 0.2D;

    /**
     * Packed 0xRRGGBB values, unpacked per channel in addVertex; alpha is supplied separately with
     * each vertex.
     */
    private static final int AETHER_COLOR = 0x9A7BD8;
    private static final int AETHER_HIGHLIGHT = 0xC8B7F2;
    private static final int CORE_COLOR = 0xFFE7AE;
    private static final int CORE_HIGHLIGHT = 0xFFF8DE;

    /**
     * Mote colours chosen by channelColor for channel indices 0, 1 and 2.
     */
    private static final int ETERNA_COLOR = 0x68D391;
    private static final int ARCANA_COLOR = 0xC084FC;
    private static final int QUANTA_COLOR = 0xFB7185;

    /**
     * Weak keys let an entry be dropped once nothing else references its pylon, so animation state
     * does not outlive the block entity.
     */
    private final Map<KineticPylonBlockEntity, CogAnimationState> cogAnimations =
            new WeakHashMap<>();

    public KineticPylonRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(
            KineticPylonBlockEntity pylon,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay
    ) {
        // Render time comes from the level, so without one nothing is drawn, not even the cogs.
        Level level = pylon.m_58904_();
        if (level == null) {
            return;
        }

        // Particle work is invoked from each draw call, before the energy check below.
        KineticPylonParticles.clientTick(pylon);

        float time = AnimationTickHolder.getRenderTime(level);
        // One phase feeds every effect layer of this pylon so plume, ring, orb and motes move in
        // step, while the position seed keeps neighbouring pylons out of step.
        float phase = masterPhase(pylon.m_58899_(), time);
        float power = powerLevel(pylon);
        BlockState state = pylon.m_58900_();

        // Only the energy field depends on energy; the cogs below are drawn either way, with their
        // speed easing toward 0 when cogSpeed returns 0.
        if (pylon.hasAnyEnergy()) {
            // The squared distance from the camera to the block centre, compared with
            // CLOSE_DETAIL_DISTANCE_SQR, sets the plane and segment counts used further down.
            boolean closeDetail =
                    Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()
                            .m_82557_(Vec3.m_82512_(pylon.m_58899_())) <= CLOSE_DETAIL_DISTANCE_SQR;

            renderEnergyField(pylon, poseStack, buffer, time, phase, power, closeDetail);
        }

        // One angle drives both cogs; the west cog takes its negation so the pair mirror each
        // other across the block.
        float cogAngle = cogAngle(pylon, time);
        BlockPos pos = pylon.m_58899_();
        renderCog(poseStack, buffer, level, pos, state, Direction.EAST, cogAngle);
        renderCog(poseStack, buffer, level, pos, state, Direction.WEST, -cogAngle);
    }

    private static void renderEnergyField(
            KineticPylonBlockEntity pylon,
            PoseStack poseStack,
            MultiBufferSource buffer,
            float time,
            float phase,
            float power,
            boolean closeDetail
    ) {
        // One breath value is shared by plume, ring and orb so their sizes swell together; the
        // 1.35 factor makes it cycle faster than phase itself.
        float breath = 0.5F + 0.5F * Mth.m_14031_(phase * 1.35F);
        // Zero until power passes 0.86, so the sky beam and the rising ring only appear near full
        // charge.
        float ascension = ascensionStrength(power);

        // Geometry with outer = false goes to the inner render types and geometry with outer =
        // true to the outer ones, so each render type holds one style of plume, ring, beam, orb
        // and motes.
        VertexConsumer inner = buffer.m_6299_(AKRenderTypes.pylonEnergyInner());
        renderPlume(poseStack, inner, time, phase, power, breath, false, closeDetail);
        renderCoreRing(poseStack, inner, time, phase, power, breath, false);
        renderAscensionLayer(poseStack, inner, time, phase, ascension, closeDetail, false);

        VertexConsumer outer = buffer.m_6299_(AKRenderTypes.pylonEnergyOuter());
        renderPlume(poseStack, outer, time, phase, power, breath, true, closeDetail);
        renderCoreRing(poseStack, outer, time, phase, power, breath, true);
        renderAscensionLayer(poseStack, outer, time, phase, ascension, closeDetail, true);

        VertexConsumer orbInner = buffer.m_6299_(AKRenderTypes.pylonOrbInner());
        renderCoreOrb(poseStack, orbInner, phase, power, breath, false);
        renderChannelMotesLayer(pylon, poseStack, orbInner, phase, power, false);

        VertexConsumer orbOuter = buffer.m_6299_(AKRenderTypes.pylonOrbOuter());
        renderCoreOrb(poseStack, orbOuter, phase, power, breath, true);
        renderChannelMotesLayer(pylon, poseStack, orbOuter, phase, power, true);
    }

    private static void renderPlume(
            PoseStack poseStack,
            VertexConsumer consumer,
            float time,
            float phase,
            float power,
            float breath,
            boolean outer,
            boolean closeDetail
    ) {
        // Close range gives 4 planes × 7 segments = 28 quads per variant; far range gives 2 × 4 =
        // 8.
        int planes = closeDetail ? 4 : 2;
        int segments = closeDetail ? 7 : 4;
        float baseY = 0.91F;
        // Inner height runs from 3.55 at zero power to 4.15 at full power, and outer height from
        // 4.15 to 5.0 (4.575 at power 0.5), so the outer layer is taller at every power.
        float height = (outer ? 4.15F : 3.55F) + power * (outer ? 0.85F : 0.60F);
        float baseWidth =
                outer ? 0.39F + power * 0.12F + breath * 0.035F : 0.16F + power * 0.055F + breath * 0.018F;
        int color = outer ? AETHER_COLOR : CORE_COLOR;
        float baseAlpha = outer ? 0.16F + power * 0.07F : 0.42F + power * 0.14F;
        // The negative time factor makes v fall over time; the outer layer scrolls at two thirds
        // of the inner rate.
        float scroll = -time * (outer ? 0.0100F : 0.0150F);

        for (int plane = 0; plane < planes; plane++) {
            // Planes are spread over half a turn, π/planes apart, because each ribbon quad already
            // extends both ways along its axis.
            float planePhase = plane * 3.1415927F / planes;
            float uOffset = plane * 0.31F + time * 0.0015F;

            for (int segment = 0; segment < segments; segment++) {
                float t0 = segment / (float) segments;
                float t1 = (segment + 1.0F) / (float) segments;
                float y0 = baseY + height * t0;
                float y1 = baseY + height * t1;
                float taper0 = plumeTaper(t0);
                float taper1 = plumeTaper(t1);
                float width0 = baseWidth * taper0;
                float width1 = baseWidth * taper1;

                float angle0 = phase * 0.16F + planePhase + t0 * 0.48F;
                float angle1 = phase * 0.16F + planePhase + t1 * 0.48F;
                // Sideways drift grows with t², so the root stays on the block centre (0.5, 0.5)
                // and the tip wanders furthest, up to 0.16 on the outer layer.
                float drift0 = t0 * t0 * (outer ? 0.16F : 0.09F);
                float drift1 = t1 * t1 * (outer ? 0.16F : 0.09F);
                float x0 = 0.5F + Mth.m_14031_(phase + plane * 1.71F + t0 * 4.2F) * drift0;
                float z0 = 0.5F + Mth.m_14089_(phase * 0.83F + plane * 1.31F + t0 * 3.7F) * drift0;
                float x1 = 0.5F + Mth.m_14031_(phase + plane * 1.71F + t1 * 4.2F) * drift1;
                float z1 = 0.5F + Mth.m_14089_(phase * 0.83F + plane * 1.31F + t1 * 3.7F) * drift1;

                // Alpha falls linearly up the plume: at t = 1 the inner layer ends at 0.24 of
                // baseAlpha and the outer at 0.36.
                float alpha0 = baseAlpha * (0.92F - t0 * (outer ? 0.56F : 0.68F));
                float alpha1 = baseAlpha * (0.92F - t1 * (outer ? 0.56F : 0.68F));
                // v advances 0.72 per block of height, so the texture has the same vertical scale
                // on both layers despite their different heights.
                float v0 = scroll + height * t0 * 0.72F;
                float v1 = scroll + height * t1 * 0.72F;

                // Each segment's t1 equals the next segment's t0, so adjacent quads meet edge to
                // edge and the ribbon is continuous.
                drawRibbonSegment(poseStack, consumer,
                        x0, y0, z0, width0, angle0, alpha0,
                        x1, y1, z1, width1, angle1, alpha1,
                        color, uOffset, v0, v1);
            }
        }
    }

    /**
     * Linear narrowing to 0.28 of the base width at the top (0.64 at progress 0.5), multiplied by
     * 0.93 plus 0.12 times Mth.m_14031_ of progress·π.
     */
    private static float plumeTaper(float progress) {
        float narrowed = 1.0F - progress * 0.72F;
        return Math.max(0.12F, narrowed) * (0.93F + Mth.m_14031_(progress * 3.1415927F) * 0.12F);
    }

    private static void renderCoreOrb(
            PoseStack poseStack,
            VertexConsumer consumer,
            float phase,
            float power,
            float breath,
            boolean outer
    ) {
        float centerX = 0.5F;
        // The orb centre rides at 1.20 plus 0.025 × breath, so it moves with the same breath that
        // widens the plume.
        float centerY = 1.20F + breath * 0.025F;
        float centerZ = 0.5F;

        if (outer) {
            // Three rotated vertical quads plus a horizontal one form the aura.
            drawAuraCross(poseStack, consumer, centerX, centerY, centerZ,
                    0.34F + power * 0.11F + breath * 0.025F,
                    phase * 0.17F, AETHER_HIGHLIGHT, 0.18F + power * 0.08F, true);
        } else {
            // The inner core keeps a fixed 0.66 alpha and turns opposite to the outer aura, at
            // 0.11 versus 0.17 of phase.
            drawAuraCross(poseStack, consumer, centerX, centerY, centerZ,
                    0.19F + power * 0.055F + breath * 0.016F,
                    -phase * 0.11F, CORE_HIGHLIGHT, 0.66F, true);
        }
    }

    private static void renderCoreRing(
            PoseStack poseStack,
            VertexConsumer consumer,
            float time,
            float phase,
            float power,
            float breath,
            boolean outer
    ) {
        // Both rings share this radius; the outer one sits 0.08 further out, slightly lower, and
        // almost three times as wide (0.075 vs 0.026).
        float haloRadius = 0.47F + power * 0.08F + breath * 0.018F;
        float scroll = time * 0.0060F;

        if (outer) {
            drawRingStrip(poseStack, consumer,
                    0.5F, 1.025F, 0.5F, haloRadius + 0.08F, 0.075F,
                    AETHER_COLOR, 0.15F + power * 0.06F,
                    28, scroll, phase * 0.09F);
        } else {
            // The inner ring scrolls its texture in the opposite direction to the outer ring.
            drawRingStrip(poseStack, consumer,
                    0.5F, 1.032F, 0.5F, haloRadius, 0.026F,
                    CORE_COLOR, 0.48F + power * 0.12F,
                    28, -scroll, phase * 0.09F);
        }
    }

    private static void renderChannelMotesLayer(
            KineticPylonBlockEntity pylon,
            PoseStack poseStack,
            VertexConsumer consumer,
            float phase,
            float power,
            boolean outer
    ) {
        // Channels 0 to 2 map to eterna, arcana and quanta in channelPower and channelColor; a
        // channel with no power draws no mote.
        for (int channel = 0; channel < 3; channel++) {
            float channelPower = channelPower(pylon, channel);
            if (channelPower <= 0.0F) {
                continue;
            }

            // Motes sit a third of a turn apart on one orbit that moves at 0.72 of phase; the
            // vertical bob uses twice the angle, so it repeats twice per orbit.
            float angle = phase * 0.72F + channel * 6.2831855F / 3.0F;
            float radius = 0.50F + power * 0.08F;
            float x = 0.5F + Mth.m_14089_(angle) * radius;
            float y = 1.27F + Mth.m_14031_(angle * 2.0F) * 0.11F;
            float z = 0.5F + Mth.m_14031_(angle) * radius;
            // Size grows with channel power: 0.5 gives 0.075, and the outer halo is 1.75 times
            // that, 0.13125.
            float size = 0.055F + channelPower * 0.04F;
            int color = channelColor(channel);

            if (outer) {
                drawAuraCross(poseStack, consumer, x, y, z, size * 1.75F,
                        angle, color, 0.20F + channelPower * 0.08F, false);
            } else {
                // The inner mote is tinted 20% toward CORE_HIGHLIGHT and rotates against the orbit
                // direction.
                drawAuraCross(poseStack, consumer, x, y, z, size,
                        -angle * 0.7F, mixColor(color, CORE_HIGHLIGHT, 0.20F), 0.72F, false);
            }
        }
    }

    private static void renderAscensionLayer(
            PoseStack poseStack,
            VertexConsumer consumer,
            float time,
            float phase,
            float strength,
            boolean closeDetail,
            boolean outer
    ) {
        // Strength is zero below 0.86 power, so this check also skips the outer ring drawn below.
        if (strength <= 0.001F) {
            return;
        }

        int planes = closeDetail ? 4 : 2;
        float baseY = 3.70F;
        float scroll = -time * 0.022F;

        for (int plane = 0; plane < planes; plane++) {
            float angle = phase * 0.055F + plane * 3.1415927F / planes;
            float uOffset = plane * 0.37F;

            if (outer) {
                // The beam runs from y 3.70 to SKY_BEAM_HEIGHT, narrowing and fading toward the
                // top and twisting by 0.18 along its length.
                drawRibbonSegment(poseStack, consumer,
                        0.5F, baseY, 0.5F, 0.125F, angle, 0.105F * strength,
                        0.5F, SKY_BEAM_HEIGHT, 0.5F, 0.075F, angle + 0.18F, 0.028F * strength,
                        AETHER_COLOR, uOffset, scroll, scroll + 48.0F);
            } else {
                // The inner beam stretches its v span to 67.2, 1.4 times the outer 48, and scrolls
                // 1.2 times faster.
                drawRibbonSegment(poseStack, consumer,
                        0.5F, baseY, 0.5F, 0.046F, angle, 0.36F * strength,
                        0.5F, SKY_BEAM_HEIGHT, 0.5F, 0.026F, angle + 0.18F, 0.13F * strength,
                        CORE_HIGHLIGHT, uOffset + 0.19F, scroll * 1.2F, scroll * 1.2F + 67.2F);
            }
        }

        if (outer) {
            // Each unit of pulse lifts the ring by 0.48 and widens its radius by 1.45, while eased
            // = 1 − pulse thins it; alpha follows eased², so at pulse 0.5 it is 0.31 × strength ×
            // 0.25.
            float pulse = Mth.m_14187_(time * 0.0125F + phase / 6.2831855F);
            float eased = 1.0F - pulse;
            drawRingStrip(poseStack, consumer,
                    0.5F, 1.05F + pulse * 0.48F, 0.5F,
                    0.62F + pulse * 1.45F, 0.065F * eased + 0.012F,
                    AETHER_HIGHLIGHT, 0.31F * strength * eased * eased,
                    closeDetail ? 36 : 20, -time * 0.008F, phase * 0.08F);
        }
    }

    /**
     * A single tapered ribbon quad between two cross-sections, each rotated by its own angle.
     */
    private static void drawRibbonSegment(
            PoseStack poseStack,
            VertexConsumer consumer,
            float x0, float y0, float z0, float halfWidth0, float angle0, float alpha0,
            float x1, float y1, float z1, float halfWidth1, float angle1, float alpha1,
            int color,
            float uOffset, float v0, float v1
    ) {
        // Each end's half-width vector lies in the XZ plane at that end's angle, so different
        // angle0 and angle1 twist the quad.
        float sideX0 = Mth.m_14089_(angle0) * halfWidth0;
        float sideZ0 = Mth.m_14031_(angle0) * halfWidth0;
        float sideX1 = Mth.m_14089_(angle1) * halfWidth1;
        float sideZ1 = Mth.m_14031_(angle1) * halfWidth1;

        PoseStack.Pose pose = poseStack.m_85850_();
        // Vertices go bottom-left, top-left, top-right, bottom-right; u spans uOffset to uOffset +
        // 1 across the ribbon, v runs from v0 to v1 along it, and every normal points up.
        addVertex(pose, consumer, x0 - sideX0, y0, z0 - sideZ0, color, alpha0, uOffset, v0, 0.0F, 1.0F, 0.0F);
        addVertex(pose, consumer, x1 - sideX1, y1, z1 - sideZ1, color, alpha1, uOffset, v1, 0.0F, 1.0F, 0.0F);
        addVertex(pose, consumer, x1 + sideX1, y1, z1 + sideZ1, color, alpha1, uOffset + 1.0F, v1, 0.0F, 1.0F, 0.0F);
        addVertex(pose, consumer, x0 + sideX0, y0, z0 + sideZ0, color, alpha0, uOffset + 1.0F, v0, 0.0F, 1.0F, 0.0F);
    }

    private static void drawRingStrip(
            PoseStack poseStack,
            VertexConsumer consumer,
            float centerX,
            float y,
            float centerZ,
            float radius,
            float width,
            int color,
            float alpha,
            int segments,
            float scroll,
            float rotation
    ) {
        // Invisible or zero-width rings emit no vertices.
        if (alpha <= 0.001F || width <= 0.0F) {
            return;
        }

        // The inner radius is floored at 0, so a width above twice the radius gives a filled disc
        // rather than crossing the centre; for example, radius 0.47 with width 0.026 spans 0.457
        // to 0.483.
        float innerRadius = Math.max(0.0F, radius - width * 0.5F);
        float outerRadius = radius + width * 0.5F;
        PoseStack.Pose pose = poseStack.m_85850_();

        for (int segment = 0; segment < segments; segment++) {
            float t0 = segment / (float) segments;
            float t1 = (segment + 1.0F) / (float) segments;
            // rotation offsets the whole ring, and each segment covers 2π/segments, about 0.224
            // radians for 28 segments.
            float angle0 = rotation + t0 * 6.2831855F;
            float angle1 = rotation + t1 * 6.2831855F;
            float cos0 = Mth.m_14089_(angle0);
            float sin0 = Mth.m_14031_(angle0);
            float cos1 = Mth.m_14089_(angle1);
            float sin1 = Mth.m_14031_(angle1);
            // u advances 2 over the full circle, so the texture repeats twice around the ring; v
            // is 0 on the inner edge and 1 on the outer.
            float u0 = scroll + t0 * 2.0F;
            float u1 = scroll + t1 * 2.0F;

            addVertex(pose, consumer, centerX + cos0 * innerRadius, y, centerZ + sin0 * innerRadius,
                    color, alpha, u0, 0.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + cos0 * outerRadius, y, centerZ + sin0 * outerRadius,
                    color, alpha, u0, 1.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + cos1 * outerRadius, y, centerZ + sin1 * outerRadius,
                    color, alpha, u1, 1.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + cos1 * innerRadius, y, centerZ + sin1 * innerRadius,
                    color, alpha, u1, 0.0F, 0.0F, 1.0F, 0.0F);
        }
    }

    private static void drawAuraCross(
            PoseStack poseStack,
            VertexConsumer consumer,
            float centerX,
            float centerY,
            float centerZ,
            float halfSize,
            float rotation,
            int color,
            float alpha,
            boolean includeHorizontal
    ) {
        // Vertical planes are π/planes apart: three at 60° spacing when the flat quad is added,
        // otherwise two at 90°.
        int planes = includeHorizontal ? 3 : 2;
        PoseStack.Pose pose = poseStack.m_85850_();

        for (int planeIndex = 0; planeIndex < planes; planeIndex++) {
            float angle = rotation + planeIndex * 3.1415927F / planes;
            float sideX = Mth.m_14089_(angle) * halfSize;
            float sideZ = Mth.m_14031_(angle) * halfSize;

            // Each vertical quad is a square of side 2·halfSize centred on the given point, with v
            // = 1 along its bottom edge.
            addVertex(pose, consumer, centerX - sideX, centerY - halfSize, centerZ - sideZ,
                    color, alpha, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX - sideX, centerY + halfSize, centerZ - sideZ,
                    color, alpha, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + sideX, centerY + halfSize, centerZ + sideZ,
                    color, alpha, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + sideX, centerY - halfSize, centerZ + sideZ,
                    color, alpha, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F);
        }

        // The horizontal quad is axis-aligned and ignores rotation.
        if (includeHorizontal) {
            addVertex(pose, consumer, centerX - halfSize, centerY, centerZ - halfSize,
                    color, alpha, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX - halfSize, centerY, centerZ + halfSize,
                    color, alpha, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + halfSize, centerY, centerZ + halfSize,
                    color, alpha, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            addVertex(pose, consumer, centerX + halfSize, centerY, centerZ - halfSize,
                    color, alpha, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        }
    }

    private static void addVertex(
            PoseStack.Pose pose,
            VertexConsumer consumer,
            float x,
            float y,
            float z,
            int color,
            float alpha,
            float u,
            float v,
            float normalX,
            float normalY,
            float normalZ
    ) {
        // Colour is unpacked from 0xRRGGBB into 0–1 floats, for example 0xFF8000 gives 1.0, 0.502
        // and 0.0; bits above the low 24 are ignored.
        float red = ((color >> 16) & 0xFF) / 255.0F;
        float green = ((color >> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;

        // Full-bright light so the energy effects glow regardless of surroundings.
        consumer.m_252986_(pose.m_252922_(), x, y, z)
                .m_85950_(red, green, blue, Mth.m_14036_(alpha, 0.0F, 1.0F))
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(pose.m_252943_(), normalX, normalY, normalZ)
                .m_5752_();
    }

    private static void renderCog(
            PoseStack poseStack,
            MultiBufferSource buffer,
            Level level,
            BlockPos pos,
            BlockState state,
            Direction side,
            float angle
    ) {
        // Light is sampled from the neighbouring block on that side, because the cog sits on that
        // face rather than inside the pylon.
        int cogLight = LevelRenderer.m_109541_(level, pos.m_121945_(side));
        poseStack.m_85836_();
        // The offset is applied on X only; the callers pass EAST and WEST.
        poseStack.m_85837_(side.m_122429_() * SIDE_OFFSET, 0.0D, 0.0D);
        // Both cogs use the same EAST-facing model and rotation axis; the mirroring comes only
        // from the translation and the signed angle.
        CachedBuffers.partialFacingVertical(AKPartialModels.KINETIC_PYLON_COG, state, Direction.EAST)
                .rotateCentered(angle, Direction.EAST)
                .light(cogLight)
                .overlay(OverlayTexture.f_118083_)
                .renderInto(poseStack, buffer.m_6299_(RenderType.m_110451_()));
        poseStack.m_85849_();
    }

    /**
     * When a pylon is first seen, its state is seeded at the current target speed, so an already
     * powered pylon appears at full speed instead of spinning up.
     */
    private float cogAngle(KineticPylonBlockEntity pylon, float time) {
        float targetSpeed = cogSpeed(pylon);
        CogAnimationState animation = cogAnimations.computeIfAbsent(
                pylon,
                ignored -> new CogAnimationState(time, targetSpeed)
        );

        return animation.advance(time, targetSpeed);
    }

    private static float cogSpeed(KineticPylonBlockEntity pylon) {
        // Each reading passes through Mth.m_14036_ with bounds 0 and 100 before summing, so
        // dividing by 300 maps a total of 150 to 0.5.
        float receivedEnergy = Mth.m_14036_(pylon.eterna(), 0.0F, 100.0F)
                + Mth.m_14036_(pylon.arcana(), 0.0F, 100.0F)
                + Mth.m_14036_(pylon.quanta(), 0.0F, 100.0F);

        // A zero total gives exactly 0 speed, not MIN_COG_SPEED, so unpowered cogs slow to a stop
        // through the easing.
        if (receivedEnergy <= 0.0F) {
            return 0.0F;
        }

        float overallPower = receivedEnergy / 300.0F;
        return Mth.m_14179_(overallPower, MIN_COG_SPEED, MAX_COG_SPEED);
    }

    private static float masterPhase(BlockPos pos, float time) {
        // The packed position is bit-mixed so adjacent blocks get unrelated offsets; the low 16
        // bits scale to [0, 2π], so 32768 gives about 3.14.
        long seed = pos.m_121878_();
        seed ^= seed >>> 33;
        seed *= 0xFF51AFD7ED558CCDL;
        seed ^= seed >>> 33;
        float offset = ((seed & 0xFFFFL) / 65535.0F) * 6.2831855F;
        return time * 0.022F + offset;
    }

    private static float powerLevel(KineticPylonBlockEntity pylon) {
        // Power follows the strongest single channel rather than the sum: readings of 90, 20 and 0
        // give 0.9, enough for ascension, while cog speed uses the total.
        return Mth.m_14036_(Math.max(pylon.eterna(), Math.max(pylon.arcana(), pylon.quanta())) / 100.0F, 0.0F, 1.0F);
    }

    private static float ascensionStrength(float power) {
        // Power 0.86 maps to n = 0 and 1.0 to n = 1, and the n²(3 − 2n) curve eases both ends;
        // 0.93 gives n = 0.5 and strength 0.5.
        float normalized = Mth.m_14036_((power - 0.86F) / 0.14F, 0.0F, 1.0F);
        return normalized * normalized * (3.0F - 2.0F * normalized);
    }

    private static float channelPower(KineticPylonBlockEntity pylon, int channel) {
        // Any index other than 0 or 1 reads quanta, which matches the default in channelColor.
        float value = switch (channel) {
            case 0 -> pylon.eterna();
            case 1 -> pylon.arcana();
            default -> pylon.quanta();
        };
        // For example, a reading of 45 gives 0.45.
        return Mth.m_14036_(value / 100.0F, 0.0F, 1.0F);
    }

    private static int channelColor(int channel) {
        return switch (channel) {
            case 0 -> ETERNA_COLOR;
            case 1 -> ARCANA_COLOR;
            default -> QUANTA_COLOR;
        };
    }

    private static int mixColor(int first, int second, float secondWeight) {
        // With secondWeight in 0..1 each blended channel stays within 0–255; the cast truncates,
        // so 0x00 blended 20% toward 0xFF gives 51.
        secondWeight = Mth.m_14036_(secondWeight, 0.0F, 1.0F);
        float firstWeight = 1.0F - secondWeight;
        int red = (int) (colorChannel(first, 16) * firstWeight + colorChannel(second, 16) * secondWeight);
        int green = (int) (colorChannel(first, 8) * firstWeight + colorChannel(second, 8) * secondWeight);
        int blue = (int) (colorChannel(first, 0) * firstWeight + colorChannel(second, 0) * secondWeight);
        return (red << 16) | (green << 8) | blue;
    }

    private static int colorChannel(int color, int shift) {
        return (color >> shift) & 0xFF;
    }

    /**
     * Per-pylon cog motion: speed eases exponentially toward the target, and angle is the exact
     * integral of that speed over the elapsed time.
     */
    private static final class CogAnimationState {
        private float lastRenderTime;
        private double angle;
        private double speed;

        private CogAnimationState(float renderTime, float initialSpeed) {
            this.lastRenderTime = renderTime;
            this.speed = initialSpeed;
        }

        private float advance(float renderTime, float targetSpeed) {
            double elapsed = renderTime - lastRenderTime;
            lastRenderTime = renderTime;

            // Zero, negative or non-finite steps leave angle and speed unchanged but still move
            // lastRenderTime, so the next step is measured from the new time.
            if (!Double.isFinite(elapsed) || elapsed <= 0.0D) {
                return (float) angle;
            }

            // Integrating the first-order response cannot overshoot or snap, even on a laggy frame.
            double decay = Math.exp(-COG_SPEED_RESPONSE * elapsed);
            // Example: with speed 0, target 0.36 and elapsed 5, decay ≈ 0.368, angle gains 1.8 −
            // 0.36 × 0.632 / 0.2 ≈ 0.662, and speed becomes about 0.228.
            double speedDifference = speed - targetSpeed;
            angle += targetSpeed * elapsed
                    + (speedDifference * (1.0D - decay) / COG_SPEED_RESPONSE);
            // Wrapping keeps the accumulated double small, so the float returned stays precise as
            // time grows; the remainder keeps the sign of angle.
            angle %= 6.2831854820251465D;
            speed = targetSpeed + speedDifference * decay;
            return (float) angle;
        }
    }

    @Override
    public boolean m_5932_(KineticPylonBlockEntity blockEntity) {
        // True only when the sky beam is drawn: some energy is present and ascension strength is
        // above the same 0.001 cut that renderAscensionLayer uses.
        return blockEntity.hasAnyEnergy()
                && ascensionStrength(powerLevel(blockEntity)) > 0.001F;
    }

    @Override
    public boolean m_142756_(KineticPylonBlockEntity blockEntity, Vec3 cameraPos) {
        // With the beam active, the radius is 192 from m_142163_; otherwise it is 96, taken from
        // the block centre.
        double viewDistance =
                ascensionStrength(powerLevel(blockEntity)) > 0.001F ? m_142163_() : 96.0D;
        return Vec3.m_82512_(blockEntity.m_58899_()).m_82509_(cameraPos, viewDistance);
    }

    @Override
    public int m_142163_() {
        return 192;
    }
}
