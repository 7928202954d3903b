/*
 * Static render types for machine glint and pylon energy effects, built from the protected shard
 * constants of the base class. The glint type has a custom texturing shard that shifts the texture
 * matrix before drawing and resets it afterwards. Two per-texture functions build the pylon energy
 * types. They differ only in name and in one blending shard. The public getters pair those
 * functions with the beam or orb texture.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.Apokinetics;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public final class AKRenderTypes extends RenderStateShard {
    private static final ResourceLocation PYLON_AETHER_TEXTURE = Apokinetics.loc("textures/misc/pylon_aether.png");
    private static final ResourceLocation PYLON_AETHER_ORB_TEXTURE = Apokinetics.loc("textures/misc/pylon_aether_orb.png");

    /**
     * Each offset takes the clock modulo its period and divides by it, so it rises from 0 toward 1
     * and wraps. For example, at time 5000 the x offset is 1000/4000 = 0.25 and the y offset is
     * 2250/2750 ≈ 0.818. The two periods differ, so the two drifts fall out of step.
     */
    private static final RenderStateShard.TexturingStateShard MACHINE_GLINT_TEXTURING = new RenderStateShard.TexturingStateShard(
        "apokinetics_machine_glint_texturing",
        () -> {
            long time = Util.m_137550_();
            float xOffset = (time % 4000L) / 4000.0F;
            float yOffset = (time % 2750L) / 2750.0F;
            Matrix4f matrix = new Matrix4f().translation(-xOffset, yOffset, 0.0F);
            // The fixed rotation and the scale of 8 stretch the texture across the surface before
            // the offsets move it.
            matrix.rotateZ(0.17453292F).scale(8.0F);
            RenderSystem.setTextureMatrix(matrix);
        },
        RenderSystem::resetTextureMatrix
    );

    /**
     * Built once at class load and shared by every caller of machineGlint(). The texture comes
     * from a constant in ItemRenderer, not from a mod texture.
     */
    private static final RenderType MACHINE_GLINT = RenderType.m_173215_(
        "apokinetics:machine_glint",
        DefaultVertexFormat.f_85817_,
        VertexFormat.Mode.QUADS,
        1536,
        false,
        false,
        RenderType.CompositeState.m_110628_()
            .m_173292_(f_173081_)
            .m_173290_(new RenderStateShard.TextureStateShard(ItemRenderer.f_273833_, true, false))
            .m_110685_(f_110135_)
            .m_110687_(f_110115_)
            .m_110661_(f_110110_)
            .m_110663_(f_110113_)
            .m_110669_(f_110118_)
            .m_110683_(MACHINE_GLINT_TEXTURING)
            .m_110691_(false)
    );

    /**
     * Wrapped by a Util helper and applied per texture, so one function serves both the beam and
     * the orb textures.
     */
    private static final Function<ResourceLocation, RenderType> PYLON_ENERGY_INNER = Util.m_143827_(texture ->
        RenderType.m_173215_(
            "apokinetics:pylon_energy_inner",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            1536,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173073_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, true, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110663_(f_110113_)
                .m_110691_(false)
        )
    );

    /**
     * Matches PYLON_ENERGY_INNER in every argument except the name and the blending shard
     * (f_110136_ here, f_110139_ there). Change the shared settings in both places.
     */
    private static final Function<ResourceLocation, RenderType> PYLON_ENERGY_OUTER = Util.m_143827_(texture ->
        RenderType.m_173215_(
            "apokinetics:pylon_energy_outer",
            DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS,
            1536,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(f_173073_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, true, false))
                .m_110685_(f_110136_)
                .m_110661_(f_110110_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110687_(f_110115_)
                .m_110663_(f_110113_)
                .m_110691_(false)
        )
    );

    /**
     * The nulls only satisfy the superclass constructor; every member used is static.
     */
    private AKRenderTypes() {
        super(null, null, null);
    }

    public static RenderType machineGlint() {
        return MACHINE_GLINT;
    }

    public static RenderType pylonEnergyInner() {
        return PYLON_ENERGY_INNER.apply(PYLON_AETHER_TEXTURE);
    }

    public static RenderType pylonEnergyOuter() {
        return PYLON_ENERGY_OUTER.apply(PYLON_AETHER_TEXTURE);
    }

    /**
     * The orb getters reuse the beam functions with the orb texture, so beam and orb render with
     * the same state apart from the texture.
     */
    public static RenderType pylonOrbInner() {
        return PYLON_ENERGY_INNER.apply(PYLON_AETHER_ORB_TEXTURE);
    }

    public static RenderType pylonOrbOuter() {
        return PYLON_ENERGY_OUTER.apply(PYLON_AETHER_ORB_TEXTURE);
    }
}
