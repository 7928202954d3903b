/*
 * Outlines, on the client, the machines near the player that have socketed gems, using a
 * tick-driven scan and a per-frame draw. onClientTick rescans chunks around the player every sixth
 * tick and stores matching positions in OUTLINED_MACHINES, a static list that onRenderLevel reads
 * each frame. Because that list can be a few ticks old, the draw re-checks each position. It then
 * traces the voxel shape's edges twice into one LINES buffer: a dark, slightly expanded halo
 * first, then the bright outline. Having no level or player clears the list and resets the tick
 * counter.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.socket.MachineCompatibility;
import com.jalvedex.apokinetics.content.socket.MachineSocketStorage;
import com.jalvedex.apokinetics.content.socket.MachineSocketTarget;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public final class MachineGemWorldOutlineRenderer {
    /**
     * Lower bound on the scan radius in blocks; a smaller configured FACTORY_SCANNER_RADIUS is
     * raised to this.
     */
    private static final int MIN_OUTLINE_RADIUS = 128;
    private static final int RESCAN_INTERVAL_TICKS = 6;
    /**
     * renderShapeOutline reads only the low 24 bits; alpha comes from OUTLINE_ALPHA or HALO_ALPHA
     * instead.
     */
    private static final int GLINT_COLOR = 0x00F1D8FF;
    private static final int HALO_COLOR = 0x0022152E;
    private static final float OUTLINE_ALPHA = 0.96F;
    private static final float HALO_ALPHA = 0.78F;
    /**
     * Distance each edge coordinate is pushed outward from the shape's center during the halo
     * pass; see expandCoordinate.
     */
    private static final float HALO_EXPANSION = 0.02F;
    private static final RenderType OUTLINE_RENDER_TYPE = RenderTypes.socketedMachineOutline();

    /**
     * Rebuilt from scratch on each scan and read every frame by onRenderLevel.
     */
    private static final List<BlockPos> OUTLINED_MACHINES = new ArrayList<>();

    /**
     * Gates the scans. It is reset to 0 whenever no level or player exists, so the first tick
     * after that scans at once.
     */
    private static int rescanTicks;

    private MachineGemWorldOutlineRenderer() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the counter advances once per client tick rather than once
        // per phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            OUTLINED_MACHINES.clear();
            rescanTicks = 0;
            return;
        }

        // The post-increment makes scans run when the counter is 0, 6, 12 and so on. With
        // rescanTicks at 0 the check passes and the counter becomes 1, and the next five ticks
        // return early.
        if (rescanTicks++ % RESCAN_INTERVAL_TICKS != 0) {
            return;
        }

        collectOutlinedMachines(minecraft);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Runs once per frame at the AFTER_PARTICLES stage and does nothing when the last scan
        // found no machines.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || OUTLINED_MACHINES.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        // Every machine shares this one consumer for OUTLINE_RENDER_TYPE, and rendered records
        // whether any vertices were added.
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
        VertexConsumer consumer = buffer.m_6299_(OUTLINE_RENDER_TYPE);
        Vec3 cameraPosition = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        boolean rendered = false;

        for (BlockPos pos : OUTLINED_MACHINES) {
            // Cached positions can be up to six ticks stale, so each one is checked again. A
            // position is skipped when m_46749_ is false or when its block entity no longer passes
            // hasSocketedGem.
            if (!minecraft.f_91073_.m_46749_(pos)) {
                continue;
            }

            BlockEntity blockEntity = minecraft.f_91073_.m_7702_(pos);
            if (!hasSocketedGem(blockEntity)) {
                continue;
            }

            BlockState state = blockEntity.m_58900_();
            VoxelShape shape = outlineShape(minecraft.f_91073_, pos, state);
            if (shape.m_83281_()) {
                continue;
            }

            // Vertices are emitted in block-local coordinates, so the pose is translated by the
            // block position minus the camera position. For a block at x 10 seen from a camera at
            // x 12.5, the offset is -2.5.
            poseStack.m_85836_();
            poseStack.m_85837_(
                    pos.m_123341_() - cameraPosition.f_82479_,
                    pos.m_123342_() - cameraPosition.f_82480_,
                    pos.m_123343_() - cameraPosition.f_82481_
            );
            // Slightly enlarged dark halo first, then the bright outline on top.
            renderShapeOutline(shape, poseStack, consumer, HALO_COLOR, HALO_ALPHA, HALO_EXPANSION);
            // An expansion of zero draws the outline exactly on the shape's edges, over the halo.
            renderShapeOutline(shape, poseStack, consumer, GLINT_COLOR, OUTLINE_ALPHA, 0.0F);
            poseStack.m_85849_();
            rendered = true;
        }

        // m_109912_ is called for OUTLINE_RENDER_TYPE only when at least one machine added
        // vertices this frame.
        if (rendered) {
            buffer.m_109912_(OUTLINE_RENDER_TYPE);
        }
    }

    private static void collectOutlinedMachines(Minecraft minecraft) {
        ClientLevel level = minecraft.f_91073_;
        if (level == null || minecraft.f_91074_ == null) {
            OUTLINED_MACHINES.clear();
            return;
        }

        OUTLINED_MACHINES.clear();

        BlockPos origin = minecraft.f_91074_.m_20183_();
        // At the minimum radius of 128, radiusSq is 16384. A block entity whose squared distance
        // to the player's position exceeds that is dropped, even when its chunk lies inside the
        // chunk range.
        int radius = Math.max(MIN_OUTLINE_RADIUS, AKConfig.FACTORY_SCANNER_RADIUS.get());
        int radiusSq = radius * radius;
        // The square of blocks around the player is converted to chunk coordinates for the loop
        // below. The per-block distance check then trims it to the radius.
        int minChunkX = SectionPos.m_123171_(origin.m_123341_() - radius);
        int maxChunkX = SectionPos.m_123171_(origin.m_123341_() + radius);
        int minChunkZ = SectionPos.m_123171_(origin.m_123343_() - radius);
        int maxChunkZ = SectionPos.m_123171_(origin.m_123343_() + radius);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                // Chunks the chunk source returns as null are skipped.
                if (chunk == null) {
                    continue;
                }

                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    if (blockEntity.m_58899_().m_123331_(origin) > radiusSq) {
                        continue;
                    }
                    if (hasSocketedGem(blockEntity)) {
                        // Positions from m_7949_ are stored rather than block entities, so the
                        // draw looks up the current block entity each frame.
                        OUTLINED_MACHINES.add(blockEntity.m_58899_().m_7949_());
                    }
                }
            }
        }
    }

    /**
     * Same test as in MachineGemOverlayRenderer: socketability is checked on the queried block
     * entity's own state, while gems are read from the resolved source.
     */
    private static boolean hasSocketedGem(BlockEntity blockEntity) {
        BlockEntity source = MachineSocketTarget.resolve(blockEntity);
        return source != null
                && !blockEntity.m_58901_()
                && MachineCompatibility.isSocketable(blockEntity.m_58900_())
                && MachineSocketStorage.get(source).hasAnyGems();
    }

    /**
     * Uses the m_60808_ shape, falls back to m_60812_ when that is empty, and uses
     * Shapes.m_83144_() when both are empty.
     */
    private static VoxelShape outlineShape(ClientLevel level, BlockPos pos, BlockState state) {
        VoxelShape shape = state.m_60808_(level, pos);
        if (shape.m_83281_()) {
            shape = state.m_60812_(level, pos);
        }
        return shape.m_83281_() ? Shapes.m_83144_() : shape;
    }

    private static void renderShapeOutline(VoxelShape shape, PoseStack poseStack, VertexConsumer consumer,
                                           int color, float alpha, float expansion) {
        // The halo pushes coordinates away from the center of the shape's overall bounds, not of
        // each box, so every edge of a multi-box shape moves outward from one point.
        PoseStack.Pose pose = poseStack.m_85850_();
        AABB bounds = shape.m_83215_();
        float centerX = (float) ((bounds.f_82288_ + bounds.f_82291_) * 0.5);
        float centerY = (float) ((bounds.f_82289_ + bounds.f_82292_) * 0.5);
        float centerZ = (float) ((bounds.f_82290_ + bounds.f_82293_) * 0.5);
        // Channels are unpacked to the range 0 to 1. For 0x00F1D8FF, red is 241/255 ≈ 0.945, green
        // is 216/255 ≈ 0.847 and blue is 1.0.
        float red = ((color >> 16) & 0xFF) / 255.0F;
        float green = ((color >> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;

        shape.m_83224_((x1, y1, z1, x2, y2, z2) -> {
            float startX = expandCoordinate(x1, centerX, expansion);
            float startY = expandCoordinate(y1, centerY, expansion);
            float startZ = expandCoordinate(z1, centerZ, expansion);
            float endX = expandCoordinate(x2, centerX, expansion);
            float endY = expandCoordinate(y2, centerY, expansion);
            float endZ = expandCoordinate(z2, centerZ, expansion);

            float xDiff = endX - startX;
            float yDiff = endY - startY;
            float zDiff = endZ - startZ;
            float length = Mth.m_14116_(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
            // Edges that collapse to zero length are skipped, which also keeps the normalisation
            // below from dividing by zero.
            if (length <= 0.0F) {
                return;
            }

            // Both endpoints of an edge carry the same unit edge direction as their normal.
            xDiff /= length;
            yDiff /= length;
            zDiff /= length;

            consumer.m_252986_(pose.m_252922_(), startX, startY, startZ).m_85950_(red, green, blue, alpha)
                    .m_252939_(pose.m_252943_(), xDiff, yDiff, zDiff)
                    .m_5752_();
            consumer.m_252986_(pose.m_252922_(), endX, endY, endZ).m_85950_(red, green, blue, alpha)
                    .m_252939_(pose.m_252943_(), xDiff, yDiff, zDiff)
                    .m_5752_();
        });
    }

    // Pushes a coordinate away from the shape's center by the given amount.
    private static float expandCoordinate(double value, float center, float expansion) {
        // A zero or negative expansion leaves the value unchanged. With bounds 0 to 1 (center 0.5)
        // and expansion 0.02, 0 becomes -0.02 and 1 becomes 1.02.
        if (expansion <= 0.0F) {
            return (float) value;
        }

        double direction = value - center;
        // A coordinate within 0.0001 of the center has no clear side to move toward, so it is
        // returned unchanged.
        if (Math.abs(direction) < 0.0001D) {
            return (float) value;
        }

        return (float) (value + Math.signum(direction) * expansion);
    }

    private static final class RenderTypes {
        /**
         * Built once when RenderTypes loads and shared by every outline draw. It uses LINES mode,
         * which matches the two vertices emitted per edge in renderShapeOutline.
         */
        private static final RenderType SOCKETED_MACHINE_OUTLINE = RenderType.m_173215_(
                "apokinetics_socketed_machine_outline",
                DefaultVertexFormat.f_166851_,
                VertexFormat.Mode.LINES,
                1536,
                false,
                false,
                AKRenderStateShards.outlineCompositeState(3.0)
        );

        private static RenderType socketedMachineOutline() {
            return SOCKETED_MACHINE_OUTLINE;
        }
    }
}
