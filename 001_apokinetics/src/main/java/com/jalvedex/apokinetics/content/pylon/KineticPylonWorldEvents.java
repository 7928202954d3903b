/*
 * Forge handlers that ask pylons to rescan after nearby world changes and that release pylon
 * manager state. Placement and breaking events are acted on only when not cancelled and when the
 * level's f_46443_ flag is unset. They are filtered to changes that may matter to a pylon (a
 * potential energy source, a kinetic block or a kinetic block entity). Each pylon found in range
 * within loaded chunks is then asked to rescan at once. Level unload and server stop clear
 * KineticPylonManager's per-level data.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.config.AKConfig;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class KineticPylonWorldEvents {

    private KineticPylonWorldEvents() {
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        Level level = asLevel(event.getLevel());
        // Accessors that are not a Level come back null from asLevel and are skipped.
        if (level == null || level.f_46443_ || event.isCanceled()) {
            return;
        }
        triggerNearbyPylonsIfRelevantBlockChanged(level, event.getPos(), event.getPlacedBlock());
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        Level level = asLevel(event.getLevel());
        if (level == null || level.f_46443_ || event.isCanceled()) {
            return;
        }
        // A break is judged by the event's state, which is the block being removed.
        triggerNearbyPylonsIfRelevantBlockChanged(level, event.getPos(), event.getState());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clears every level the server reports, not only those being unloaded.
        for (Level level : event.getServer().m_129785_()) {
            KineticPylonManager.clearLevel(level);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        Level level = asLevel(event.getLevel());
        if (level != null) {
            KineticPylonManager.clearLevel(level);
        }
    }

    private static void triggerNearbyPylonsIfRelevantBlockChanged(Level level, BlockPos changedPos, BlockState changedState) {
        if (!isRelevantChange(level, changedPos, changedState)) {
            return;
        }

        // The config radius is floored at 1, so the scan always covers at least the neighboring
        // blocks.
        int radius = Math.max(1, AKConfig.KINETIC_PYLON_RADIUS.get());
        // Turns the changed block's X and Z, plus or minus radius, into chunk coordinates; with x
        // 20 and radius 16, the bounds 4 and 36 span chunk columns 0 through 2.
        int minChunkX = SectionPos.m_123171_(changedPos.m_123341_() - radius);
        int maxChunkX = SectionPos.m_123171_(changedPos.m_123341_() + radius);
        int minChunkZ = SectionPos.m_123171_(changedPos.m_123343_() - radius);
        int maxChunkZ = SectionPos.m_123171_(changedPos.m_123343_() + radius);

        // Only already-loaded chunks are scanned for pylons in range of the change.
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }

                // Every block entity in the chunk is examined, and only pylons go on to the
                // distance tests.
                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    if (!(blockEntity instanceof KineticPylonBlockEntity pylon)) {
                        continue;
                    }

                    BlockPos pylonPos = pylon.m_58899_();
                    // Two tests: the config-radius KineticPylonEffect.contains check, then
                    // m_123314_ against the pylon's own effectRadius plus 0.5, so a pylon with a
                    // smaller radius than the config ignores changes farther away.
                    if (KineticPylonEffect.contains(changedPos, pylonPos, radius)
                            && pylonPos.m_123314_(changedPos, pylon.effectRadius() + 0.5D)) {
                        pylon.requestImmediateRescan();
                    }
                }
            }
        }
    }

    /**
     * Any one of the three matches is enough; the block entity check reads the level at pos as it
     * stands when the event fires.
     */
    private static boolean isRelevantChange(Level level, BlockPos pos, BlockState state) {
        return KineticPylonBlockEntity.isPotentialEnergySource(level, pos, state)
                || state.m_60734_() instanceof KineticBlock
                || level.m_7702_(pos) instanceof KineticBlockEntity;
    }

    private static Level asLevel(LevelAccessor accessor) {
        return accessor instanceof Level level ? level : null;
    }
}
