/*
 * Spawns client-side particles around pylons that have energy, throttled per pylon. clientTick
 * keeps a ClientState for each pylon, and its position-derived phases stagger timing so nearby
 * pylons do not emit in step. Every eight ticks it places an orbiting particle near the core, and
 * every fourteen ticks it sends one toward the next linked source in turn.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Purely local client magic particles for supplied pylons.
 */
public final class KineticPylonParticles {

    private static final double MAX_PARTICLE_DISTANCE_SQR = 48.0 * 48.0;
    private static final int LOCAL_PARTICLE_PERIOD = 8;
    private static final int SOURCE_PARTICLE_PERIOD = 14;
    /**
     * Weak keys let state go away with the block entity; entries are also removed whenever a tick
     * finds no client level or no energy.
     */
    private static final Map<KineticPylonBlockEntity, ClientState> CLIENT_STATES = new WeakHashMap<>();

    private KineticPylonParticles() {
    }

    public static void clientTick(KineticPylonBlockEntity pylon) {
        Level level = pylon.m_58904_();
        if (level == null || !level.f_46443_ || !pylon.hasAnyEnergy()) {
            CLIENT_STATES.remove(pylon);
            return;
        }

        long gameTime = level.m_46467_();
        ClientState state = CLIENT_STATES.computeIfAbsent(pylon, ClientState::new);
        // Limits each pylon to one pass per game tick, even if called again in the same tick.
        if (state.lastProcessedTick == gameTime) {
            return;
        }

        state.lastProcessedTick = gameTime;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.m_91104_() || minecraft.f_91073_ != level || minecraft.f_91074_ == null) {
            return;
        }

        BlockPos pylonPos = pylon.m_58899_();
        Vec3 core = new Vec3(pylonPos.m_123341_() + 0.5, pylonPos.m_123342_() + 1.18, pylonPos.m_123343_() + 0.5);
        // Compares squared distances, so the limit of 2304 means 48 blocks from the camera.
        if (minecraft.f_91063_.m_109153_().m_90583_().m_82557_(core) > MAX_PARTICLE_DISTANCE_SQR) {
            return;
        }

        // With localPhase 5, this spawns at game times 3, 11, 19 and so on.
        if (Math.floorMod(gameTime + state.localPhase, LOCAL_PARTICLE_PERIOD) == 0) {
            spawnLocalParticle(level, core, gameTime, state);
        }

        List<KineticPylonBlockEntity.SourceLink> links = pylon.sourceLinks();
        if (links.isEmpty() || Math.floorMod(gameTime + state.sourcePhase, SOURCE_PARTICLE_PERIOD) != 0) {
            return;
        }

        // Cycles through the links; floorMod keeps the index in range if the list shrank, e.g.
        // index 4 with three links picks link 1.
        KineticPylonBlockEntity.SourceLink link = links.get(Math.floorMod(state.nextSourceIndex, links.size()));
        state.nextSourceIndex = Math.floorMod(state.nextSourceIndex + 1, links.size());
        spawnSourceParticle(level, core, link);
    }

    private static void spawnLocalParticle(Level level, Vec3 core, long gameTime, ClientState state) {
        RandomSource random = level.f_46441_;
        // The orbit angle advances 0.12 radians per tick from the pylon's own offset; the radius
        // varies between 0.24 and 0.32.
        double phase = gameTime * 0.12 + state.orbitPhase;
        double radius = 0.24 + random.m_188500_() * 0.08;
        double x = core.f_82479_ + Math.cos(phase) * radius;
        double y = core.f_82480_ + 0.04 + random.m_188500_() * 0.30;
        double z = core.f_82481_ + Math.sin(phase) * radius;

        // Alternates two particle kinds on successive spawns: one gets velocity along the orbit
        // tangent and slightly upward, the other starts just above the core with the offset to the
        // orbit point as its motion.
        if (state.spawnEndRodNext) {
            level.m_7106_(
                    ParticleTypes.f_123810_,
                    x,
                    y,
                    z,
                    -Math.sin(phase) * 0.003,
                    0.008 + random.m_188500_() * 0.006,
                    Math.cos(phase) * 0.003
            );
        } else {
            level.m_7106_(ParticleTypes.f_123809_, core.f_82479_, core.f_82480_ + 0.12, core.f_82481_, x - core.f_82479_, y - (core.f_82480_ + 0.12), z - core.f_82481_);
        }
        state.spawnEndRodNext = !state.spawnEndRodNext;
    }

    private static void spawnSourceParticle(Level level, Vec3 core, KineticPylonBlockEntity.SourceLink link) {
        BlockPos source = link.pos();
        if (!level.m_46749_(source)) {
            return;
        }

        RandomSource random = level.f_46441_;
        // Aims at the source block's centre, 0.65 up, jittered by up to 0.175 on each axis.
        double sourceX = source.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.35;
        double sourceY = source.m_123342_() + 0.65 + (random.m_188500_() - 0.5) * 0.35;
        double sourceZ = source.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.35;
        level.m_7106_(ParticleTypes.f_123809_, core.f_82479_, core.f_82480_, core.f_82481_, sourceX - core.f_82479_, sourceY - core.f_82480_, sourceZ - core.f_82481_);
    }

    private static final class ClientState {
        private final int localPhase;
        private final int sourcePhase;
        private final double orbitPhase;
        private long lastProcessedTick = Long.MIN_VALUE;
        private int nextSourceIndex;
        private boolean spawnEndRodNext = true;

        private ClientState(KineticPylonBlockEntity pylon) {
            // Derived from the packed block position, so rebuilt state gets the same phases:
            // localPhase 0 to 7, sourcePhase 0 to 13 from higher bits, orbitPhase 0 to 6.282
            // radians.
            long seed = mixSeed(pylon.m_58899_().m_121878_());
            this.localPhase = Math.floorMod((int) seed, LOCAL_PARTICLE_PERIOD);
            this.sourcePhase = Math.floorMod((int) (seed >>> 16), SOURCE_PARTICLE_PERIOD);
            this.orbitPhase = Math.floorMod(seed, 6283L) / 1000.0;
        }
    }

    /**
     * Scrambles the bits with shift-xor and multiply rounds so neighbouring positions yield
     * unrelated phases.
     */
    private static long mixSeed(long seed) {
        seed ^= seed >>> 33;
        seed *= -49064778989728563L;
        seed ^= seed >>> 33;
        seed *= -4265267296055464877L;
        return seed ^ (seed >>> 33);
    }
}
