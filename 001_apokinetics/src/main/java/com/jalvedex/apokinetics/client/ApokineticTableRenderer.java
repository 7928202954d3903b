/*
 * Draws an animated table block entity and, on the client, times particle and sound effects for
 * it. renderSafe derives an intensity from the absolute kinetic speed, then draws the base top,
 * the axis, both arms and the held item, and finally calls spawnClientEffects. The arms and the
 * item share a tick count (m_46467_ plus partialTicks) and the wave01/smooth01/beat helpers, and
 * both arms start from currentAngle. Effect cooldowns and a phase offset are kept per table in
 * FX_STATES, so neighbouring tables fire independently.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.table.ApokineticTableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ApokineticTableRenderer extends KineticBlockEntityRenderer<ApokineticTableBlockEntity> {

    private static final PartialModel BASE_TOP = AKPartialModels.BASE_TOP;

    private static final PartialModel AXIS = AKPartialModels.AXIS;
    private static final PartialModel ARM_TOP = AKPartialModels.ARM_TOP;
    private static final PartialModel ARM_BOTTOM = AKPartialModels.ARM_BOTTOM;

    /**
     * Weak keys let an entry go once its block entity is no longer referenced elsewhere;
     * spawnClientEffects creates each entry on first use through computeIfAbsent.
     */
    private static final Map<ApokineticTableBlockEntity, ClientFxState> FX_STATES =
            new WeakHashMap<>();

    /**
     * Effect bookkeeping for one table: each last*Tick holds the game tick an effect last fired,
     * ringIndex steps through ring shapes, and wasRunning detects the first frame of a run.
     */
    private static final class ClientFxState {
        private final double phaseOffset;
        private long lastRingTick = -20L;
        private long lastSparkTick = -20L;
        private long lastNeedleTick = -20L;
        private long lastSoundTick = -80L;
        private int ringIndex;
        private boolean wasRunning;

        // Hashes the block position into a stable per-table phase offset in [0, 2*PI)
        private ClientFxState(long seed) {
            long mixed = seed ^ (seed >>> 33);
            mixed *= 0xff51afd7ed558ccdL;
            mixed ^= mixed >>> 33;
            mixed *= 0xc4ceb9fe1a85ec53L;
            mixed ^= mixed >>> 33;
            // mixed % 6_283 lies in -6282..6282, so its absolute value divided by 1000 falls
            // between 0.0 and 6.282.
            this.phaseOffset = Math.abs(mixed % 6_283L) / 1000.0;
        }
    }

    public ApokineticTableRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(ApokineticTableBlockEntity be, float partialTicks,
                              PoseStack poseStack, MultiBufferSource buffer,
                              int light, int overlay) {
        // Every helper after renderBaseTop reads the level, so the whole frame is skipped without
        // one.
        if (be.m_58904_() == null) return;

        BlockState state = be.m_58900_();
        float time = AnimationTickHolder.getRenderTime(be.m_58904_());
        float speed = Math.abs(be.getSpeed());
        // speed/256 goes through m_14036_ with bounds 0.35 and 1.45; speed 128 gives 0.5. The
        // result scales arm tilt, the arm and item beat rates, the ring period and the loop sound
        // volume.
        float intensity = Mth.m_14036_(speed / 256f, 0.35f, 1.45f);

        renderBaseTop(poseStack, buffer, light, state);
        renderAxis(be, poseStack, buffer, light, state);
        renderTopArm(be, poseStack, buffer, light, state, partialTicks, time, intensity);
        renderBottomArm(be, poseStack, buffer, light, state, partialTicks, time, intensity);
        renderGem(be, partialTicks, poseStack, buffer, light, intensity);
        // Effects are triggered from rendering, but their checks compare game ticks, so frame rate
        // does not change how often they fire.
        spawnClientEffects(be, partialTicks, intensity);
    }

    private static void renderBaseTop(PoseStack poseStack, MultiBufferSource buffer, int light, BlockState state) {
        CachedBuffers.partial(BASE_TOP, state)
                .light(light)
                .renderInto(poseStack, buffer.m_6299_(RenderType.m_110463_()));
    }

    private static void renderAxis(ApokineticTableBlockEntity be, PoseStack poseStack, MultiBufferSource buffer, int light, BlockState state) {
        // Unlike the arms, the axis has no zero-speed fallback and stays still when getAngleForBe
        // does.
        float angle = getAngleForBe(be, be.m_58899_(), Direction.Axis.Y);
        CachedBuffers.partial(AXIS, state)
                .light(light)
                .rotateCentered(angle, Direction.UP)
                .renderInto(poseStack, buffer.m_6299_(RenderType.m_110463_()));
    }

    private static void renderTopArm(ApokineticTableBlockEntity be, PoseStack poseStack, MultiBufferSource buffer,
                                     int light, BlockState state, float partialTicks, float time, float intensity) {
        float kineticAngle = currentAngle(be, time);
        float ticks = be.m_58904_().m_46467_() + partialTicks;

        // When stopped, only small idle offsets ride on currentAngle, which still drifts with
        // render time at zero speed.
        if (!be.isRunning()) {
            float idleFloat = Mth.m_14031_(ticks * 0.035f) * 0.012f;
            float idleTilt = Mth.m_14031_(ticks * 0.026f + 0.75f) * 1.6f;
            renderArmPhysical(poseStack, buffer, light, state, ARM_TOP, kineticAngle,
                    idleFloat, 1.0f, idleTilt, 0.0f);
            return;
        }

        // One cycle drives three beats shifted by 0.20, 1.95 and 3.90 so gather, clamp and release
        // peak at different times; at intensity 1.0 the cycle advances 0.043 + 0.010 = 0.053 per
        // tick.
        float cycle = ticks * (0.043f + intensity * 0.010f);
        float gather = beat(cycle + 0.20f, 0.52f);
        float clamp = beat(cycle + 1.95f, 0.35f);
        float release = beat(cycle + 3.90f, 0.42f);
        float slowOrbit = Mth.m_14031_(ticks * 0.022f + 0.70f);
        float figureEight = Mth.m_14031_(ticks * 0.067f) * Mth.m_14089_(ticks * 0.031f + 0.35f);
        // Gather pushes the angle forward and release pulls it back, on top of two slower wobble
        // terms.
        float angle = kineticAngle
                + slowOrbit * 0.125f
                + figureEight * 0.105f
                + gather * 0.155f
                - release * 0.080f;

        float y = 0.020f
                + Mth.m_14031_(ticks * 0.046f + 0.20f) * 0.025f
                + gather * 0.072f
                + clamp * 0.034f
                - release * 0.018f;
        // With every beat at 0 the scale sits at 0.965 ± 0.018; a full gather adds 0.205, giving
        // about 1.17.
        float scale = 0.965f
                + gather * 0.205f
                + clamp * 0.040f
                - release * 0.060f
                + Mth.m_14031_(ticks * 0.058f + 1.50f) * 0.018f;
        // The whole tilt sum is multiplied by intensity, so faster tables lean further; the idle
        // branch has no such factor.
        float tilt = (Mth.m_14031_(ticks * 0.094f + 0.45f) * 4.2f
                + Mth.m_14031_(ticks * 0.037f + 2.20f) * 2.4f
                + gather * 4.8f
                - release * 3.1f) * intensity;

        renderArmPhysical(poseStack, buffer, light, state, ARM_TOP, angle, y, scale, tilt, 0.0f);
    }

    private static void renderBottomArm(ApokineticTableBlockEntity be, PoseStack poseStack, MultiBufferSource buffer,
                                        int light, BlockState state, float partialTicks, float time, float intensity) {
        float kineticAngle = currentAngle(be, time);
        float ticks = be.m_58904_().m_46467_() + partialTicks;

        if (!be.isRunning()) {
            float idleFloat = Mth.m_14031_(ticks * 0.032f + 3.1415927f) * 0.010f;
            float idleTilt = Mth.m_14031_(ticks * 0.024f + 1.80f) * 1.4f;
            // The 3.1415927 offset keeps the lower arm half a turn from the upper arm while idle.
            renderArmPhysical(poseStack, buffer, light, state, ARM_BOTTOM, kineticAngle + 3.1415927f,
                    idleFloat, 1.0f, idleTilt, 0.0f);
            return;
        }

        float cycle = ticks * (0.046f + intensity * 0.012f);
        float rise = beat(cycle + 1.25f, 0.55f);
        float punch = beat(cycle + 2.85f, 0.28f);
        float recoil = beat(cycle + 4.25f, 0.40f);
        float helix = Mth.m_14031_(ticks * 0.052f + 0.90f);
        float counterDrift = Mth.m_14031_(ticks * 0.019f + 2.75f);
        // Multiplying by -2.0 turns the lower arm against the upper arm's base angle at twice its
        // rate, and the added 3.1415927 keeps the half-turn offset.
        float angle = kineticAngle * -2.0f
                + 3.1415927f
                + helix * 0.195f
                + counterDrift * 0.080f
                + punch * 0.180f
                - recoil * 0.110f;

        float y = 0.030f
                + rise * 0.185f
                + punch * 0.070f
                - recoil * 0.040f
                + Mth.m_14031_(ticks * 0.034f + 1.10f) * 0.014f;
        float scale = 0.850f
                + rise * 0.320f
                + punch * 0.115f
                - recoil * 0.070f
                + Mth.m_14031_(ticks * 0.064f + 0.35f) * 0.020f;
        float tilt = (Mth.m_14031_(ticks * 0.112f + 1.25f) * 5.6f
                + Mth.m_14031_(ticks * 0.049f + 3.10f) * 3.4f
                + rise * 5.2f
                + punch * 3.5f
                - recoil * 3.0f) * intensity;

        renderArmPhysical(poseStack, buffer, light, state, ARM_BOTTOM, angle, y, scale, tilt, 0.0f);
    }

    private static float currentAngle(ApokineticTableBlockEntity be, float time) {
        float speed = Math.abs(be.getSpeed());
        // At zero speed the angle comes from render time alone, 0.030 per unit when the held
        // stack's m_41619_ is true and 0.065 otherwise; at any other speed it matches
        // getAngleForBe like the axis.
        if (speed == 0.0f) {
            return time * (be.getHeldStack().m_41619_() ? 0.030f : 0.065f);
        }
        return getAngleForBe(be, be.m_58899_(), Direction.Axis.Y);
    }

    /**
     * For m_14031_ output in -1..1 this shift and halving gives 0..1.
     */
    private static float wave01(float value) {
        return (Mth.m_14031_(value) + 1.0f) * 0.5f;
    }

    /**
     * Input first goes through m_14036_ with bounds 0 and 1; for values in that range the cubic
     * maps 0 to 0, 0.5 to 0.5 and 1 to 1 with flat ends.
     */
    private static float smooth01(float value) {
        value = Mth.m_14036_(value, 0.0f, 1.0f);
        return value * value * (3.0f - 2.0f * value);
    }

    /**
     * Width sets the threshold 1 - width that the wave must exceed to give a positive ratio: with
     * width 0.52 the start is 0.48, a wave of 0.74 gives ratio 0.5 and result 0.5, and a wave of
     * 1.0 gives 1.
     */
    private static float beat(float value, float width) {
        float wave = wave01(value);
        float start = 1.0f - width;
        return smooth01((wave - start) / width);
    }

    private static void renderArmPhysical(PoseStack poseStack, MultiBufferSource buffer, int light, BlockState state,
                                          PartialModel model, float angle, float y, float scale, float tiltDegrees,
                                          float tinyYOffset) {
        poseStack.m_85836_();
        // The (0.5, 0.5 + y, 0.5) and (-0.5, -0.5, -0.5) offsets bracket the rotations and the
        // scale call, and the outer m_85836_/m_85849_ pair encloses them all.
        poseStack.m_85837_(0.5, 0.5 + y + tinyYOffset, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252961_(angle));
        // A tilt of exactly 0 skips both extra rotations; otherwise the second one gets -0.42 of
        // the tilt, so 5 becomes -2.1.
        if (tiltDegrees != 0f) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(tiltDegrees));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-tiltDegrees * 0.42f));
        }
        // Only the first and third arguments carry the scale; the middle one stays 1.0.
        poseStack.m_85841_(scale, 1.0f, scale);
        poseStack.m_85837_(-0.5, -0.5, -0.5);
        CachedBuffers.partial(model, state)
                .light(light)
                .renderInto(poseStack, buffer.m_6299_(RenderType.m_110463_()));
        poseStack.m_85849_();
    }

    private static void renderGem(ApokineticTableBlockEntity be, float partialTicks,
                                  PoseStack poseStack, MultiBufferSource buffer, int light, float intensity) {
        ItemStack stack = be.getHeldStack();
        // Nothing is drawn when the held stack's m_41619_ is true.
        if (stack.m_41619_()) return;

        float time = AnimationTickHolder.getRenderTime(be.m_58904_());
        float speed = Math.abs(be.getSpeed());
        float ticks = be.m_58904_().m_46467_() + partialTicks;
        float cycle = ticks * (0.046f + intensity * 0.012f);
        // Both beats are 0 when the table is not running, so the scale stays 0.515 and the lean
        // stays 0.
        float charge = be.isRunning() ? beat(cycle + 2.60f, 0.42f) : 0.0f;
        float focus = be.isRunning() ? beat(cycle + 1.25f, 0.56f) : 0.0f;

        // Spin grows with render time and speed, and % 360 keeps the value small: time 200 at
        // speed 0 gives 650 % 360 = 290.
        float spin = (time * (3.25f + speed * 0.034f)) % 360f;
        float bob = Mth.m_14031_(ticks * 0.115f) * 0.035f;
        if (be.isRunning()) {
            bob += focus * 0.058f * intensity;
            bob += charge * 0.022f;
            bob += Mth.m_14031_(ticks * 0.037f + 1.45f) * 0.012f;
        }

        float scale = be.isRunning() ? 0.515f + focus * 0.030f + charge * 0.034f : 0.515f;
        float lean = be.isRunning()
                ? Mth.m_14031_(ticks * 0.058f + 0.30f) * 4.4f + Mth.m_14031_(ticks * 0.021f + 1.80f) * 2.2f + charge * 4.0f
                : 0.0f;

        poseStack.m_85836_();
        // The item sits 1.22 above the block origin, moved up or down by bob, whose base swing is
        // ±0.035.
        poseStack.m_85837_(0.5, 1.22 + bob, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        // A fixed 25 plus 0.35 of lean, so a lean of 4 gives 26.4.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(25.0f + lean * 0.35f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lean));
        poseStack.m_85841_(scale, scale, scale);
        Minecraft.m_91087_().m_91291_().m_269128_(
                stack,
                ItemDisplayContext.GROUND,
                light,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                be.m_58904_(),
                0
        );
        poseStack.m_85849_();
    }

    private static void spawnClientEffects(ApokineticTableBlockEntity be, float partialTicks, float intensity) {
        Level level = be.m_58904_();
        // Returns unless the level exists and its f_46443_ flag is set.
        if (level == null || !level.f_46443_) return;

        BlockPos pos = be.m_58899_();
        long gameTime = level.m_46467_();
        // The seed is pos.m_121878_(), so a table's phase offset depends on its position.
        ClientFxState fx = FX_STATES.computeIfAbsent(be, ignored -> new ClientFxState(pos.m_121878_()));
        // Clearing wasRunning and ringIndex makes the next run enter the start branch again and
        // begin at ring type 0.
        if (!be.isRunning()) {
            fx.wasRunning = false;
            fx.ringIndex = 0;
            return;
        }
        // On a new run the timers are back-dated: at ring period 16 the first ring fires 2 ticks
        // later (14 + 2), needles after 1 tick, sparks after 3 (22 + 3 = 25) and the loop sound
        // after 12 (70 + 12 = 82).
        if (!fx.wasRunning) {
            fx.wasRunning = true;
            fx.lastRingTick = gameTime - 14L;
            fx.lastSparkTick = gameTime - 22L;
            fx.lastNeedleTick = gameTime - 10L;
            fx.lastSoundTick = gameTime - 70L;
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.82, pos.m_123343_() + 0.5,
                    SoundEvents.f_11887_, SoundSource.BLOCKS, 0.13f, 1.12f + level.f_46441_.m_188501_() * 0.10f, false);
        }

        boolean hasItem = !be.getHeldStack().m_41619_();
        // Adding phaseOffset puts tables at different positions out of step.
        double effectTime = gameTime + partialTicks + fx.phaseOffset;
        // Above intensity 1.15, which needs a speed over about 294, rings come every 12 ticks
        // instead of 16.
        int ringPeriod = intensity > 1.15f ? 12 : 16;
        if (gameTime - fx.lastRingTick >= ringPeriod) {
            fx.lastRingTick = gameTime;
            // With an item the index cycles through types 0 to 5; without one it cycles through 0
            // to 2, so the small ring, diamond glyph and rune dots belong to the item cycle.
            int ringType = hasItem ? fx.ringIndex % 6 : fx.ringIndex % 3;
            fx.ringIndex++;

            if (ringType == 0) {
                spawnPurpleRing(level, pos, effectTime, 0.455, pos.m_123342_() + 0.565, fx.phaseOffset,
                        7, 0.009, 0.0028);
            } else if (ringType == 1) {
                spawnPurpleRing(level, pos, effectTime, 0.345, pos.m_123342_() + 0.98, fx.phaseOffset + Math.PI * 0.20, 6, 0.012, 0.0026);
            } else if (ringType == 2) {
                spawnTriangleRune(level, pos, effectTime, fx.phaseOffset + Math.PI * 0.25);
            } else if (ringType == 3) {
                spawnPurpleRing(level, pos, effectTime, 0.230, pos.m_123342_() + 1.205, fx.phaseOffset + Math.PI / 3.0, 5, 0.007, 0.0020);
            } else if (ringType == 4) {
                spawnDiamondGlyph(level, pos, effectTime, fx.phaseOffset + Math.PI * 0.125);
            } else {
                spawnVerticalRuneDots(level, pos, effectTime, fx.phaseOffset, 4);
            }
        }

        // Needles fire every 11 ticks while running, with or without an item.
        if (gameTime - fx.lastNeedleTick >= 11L) {
            fx.lastNeedleTick = gameTime;
            spawnArmOrbitNeedles(level, pos, effectTime, fx.phaseOffset, hasItem);
        }

        // Sparks need an item and at least 25 ticks since the last burst.
        if (hasItem && gameTime - fx.lastSparkTick >= 25L) {
            fx.lastSparkTick = gameTime;
            spawnTinyItemConvergence(level, pos, effectTime);
        }

        // The loop sound repeats every 82 ticks; its volume rises with intensity, e.g. 0.045 +
        // 0.018 × 1.0 = 0.063.
        if (gameTime - fx.lastSoundTick >= 82L) {
            fx.lastSoundTick = gameTime;
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.96, pos.m_123343_() + 0.5,
                    SoundEvents.f_144243_, SoundSource.BLOCKS,
                    0.045f + 0.018f * intensity, 0.86f + level.f_46441_.m_188501_() * 0.24f, false);
        }
    }

    /**
     * Places count particles evenly on a horizontal circle of the given radius around the block
     * centre, turning with time; the last three arguments are a tangent along the circle and
     * pullY.
     */
    private static void spawnPurpleRing(Level level, BlockPos pos, double time, double radius,
                                        double centerY, double phase, int count,
                                        double verticalWave, double tangentSpeed) {
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        double spin = time * 0.034 + phase;
        for (int i = 0; i < count; i++) {
            // Count 6 spaces the points by PI/3 radians.
            double angle = spin + i * (Math.PI * 2.0 / count);
            double x = cx + Math.cos(angle) * radius;
            double y = centerY + Math.sin(angle * 2.0 + time * 0.025) * verticalWave;
            double z = cz + Math.sin(angle) * radius;
            double tangentX = -Math.sin(angle) * tangentSpeed;
            double tangentZ = Math.cos(angle) * tangentSpeed;
            // pullY is positive when y is below centerY: a point 0.01 below gives 0.00016 + 0.0011
            // = 0.00126.
            double pullY = (centerY - y) * 0.016 + 0.0011;
            level.m_7106_(ParticleTypes.f_123771_, x, y, z, tangentX, pullY, tangentZ);
        }
    }

    /**
     * Stacks count points 0.105 apart upward from 0.82, each at its own angle, with horizontal
     * arguments aimed back toward the centre.
     */
    private static void spawnVerticalRuneDots(Level level, BlockPos pos, double time,
                                              double phase, int count) {
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        for (int i = 0; i < count; i++) {
            double a = time * 0.043 + phase + i * (Math.PI * 2.0 / count);
            // The radius wobbles between 0.160 and 0.210.
            double radius = 0.185 + Math.sin(time * 0.021 + i) * 0.025;
            double x = cx + Math.cos(a) * radius;
            double y = pos.m_123342_() + 0.82 + i * 0.105;
            double z = cz + Math.sin(a) * radius;
            level.m_7106_(ParticleTypes.f_123809_, x, y, z, (cx - x) * 0.006, 0.002, (cz - z) * 0.006);
        }
    }

    private static void spawnTriangleRune(Level level, BlockPos pos, double time, double phase) {
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.885;
        double cz = pos.m_123343_() + 0.5;
        double spin = time * 0.030 + phase;
        // Nine points, three per side: i / 3 picks the corner, (i / 3 + 1) % 3 the next corner,
        // and (i % 3) / 3.0 gives 0, 1/3 or 2/3 along that edge; e.g. i = 5 is corner 1 toward
        // corner 2 at 2/3. Each corner is drawn once, as the start of its own side.
        for (int i = 0; i < 9; i++) {
            double corner = spin + (i / 3) * (Math.PI * 2.0 / 3.0);
            double next = spin + ((i / 3 + 1) % 3) * (Math.PI * 2.0 / 3.0);
            double along = (i % 3) / 3.0;
            double ax = Math.cos(corner) * 0.405;
            double az = Math.sin(corner) * 0.405;
            double bx = Math.cos(next) * 0.405;
            double bz = Math.sin(next) * 0.405;
            double x = cx + Mth.m_14139_(along, ax, bx);
            double z = cz + Mth.m_14139_(along, az, bz);
            double y = cy + Math.sin(time * 0.033 + i) * 0.010;
            // Particle types alternate between even and odd i.
            level.m_7106_(i % 2 == 0 ? ParticleTypes.f_123771_ : ParticleTypes.f_123809_,
                    x, y, z, (cx - x) * 0.004, 0.0014, (cz - z) * 0.004);
        }
    }

    /**
     * Eight points at 45-degree steps; even i at radius 0.360 and odd i at 0.170 make a
     * four-pointed star, and the negative spin rate turns it against the rings.
     */
    private static void spawnDiamondGlyph(Level level, BlockPos pos, double time, double phase) {
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 1.075;
        double cz = pos.m_123343_() + 0.5;
        double spin = time * -0.026 + phase;
        for (int i = 0; i < 8; i++) {
            double angle = spin + i * (Math.PI * 0.25);
            double radius = i % 2 == 0 ? 0.360 : 0.170;
            double x = cx + Math.cos(angle) * radius;
            double y = cy + Math.sin(i * Math.PI / 2.0 + time * 0.025) * 0.028;
            double z = cz + Math.sin(angle) * radius;
            level.m_7106_(ParticleTypes.f_123809_, x, y, z,
                    -Math.sin(angle) * 0.0018, 0.0016, Math.cos(angle) * 0.0018);
        }
    }

    /**
     * One particle at radius 0.295, or two opposite each other (i × PI) at radius 0.360 when
     * hasItem is set.
     */
    private static void spawnArmOrbitNeedles(Level level, BlockPos pos, double time,
                                             double phase, boolean hasItem) {
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        int count = hasItem ? 2 : 1;
        for (int i = 0; i < count; i++) {
            double angle = time * 0.058 + phase + i * Math.PI;
            double radius = hasItem ? 0.360 : 0.295;
            double x = cx + Math.cos(angle) * radius;
            double y = pos.m_123342_() + 0.730 + Math.sin(time * 0.047 + i * 1.7) * 0.055;
            double z = cz + Math.sin(angle) * radius;
            double tangentX = -Math.sin(angle) * 0.0024;
            double tangentZ = Math.cos(angle) * 0.0024;
            level.m_7106_(ParticleTypes.f_123771_, x, y, z, tangentX, 0.0012, tangentZ);
        }
    }

    /**
     * Two opposite particles 0.285 out, just below the item's 1.220 height; all three motion
     * arguments point toward the item centre at 1% of the offset.
     */
    private static void spawnTinyItemConvergence(Level level, BlockPos pos, double time) {
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 1.220;
        double cz = pos.m_123343_() + 0.5;
        int count = 2;
        for (int i = 0; i < count; i++) {
            double angle = time * 0.052 + i * Math.PI;
            double radius = 0.285;
            double x = cx + Math.cos(angle) * radius;
            double y = cy - 0.105 + Math.sin(time * 0.035 + i) * 0.020;
            double z = cz + Math.sin(angle) * radius;
            level.m_7106_(ParticleTypes.f_123809_,
                    x, y, z,
                    (cx - x) * 0.010,
                    (cy - y) * 0.010,
                    (cz - z) * 0.010);
        }
    }
}
