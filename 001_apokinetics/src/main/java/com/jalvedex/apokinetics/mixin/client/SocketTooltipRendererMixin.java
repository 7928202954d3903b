/*
 * While a socket tooltip component measures or draws itself, the client's f_91074_ is pushed as
 * KineticPylonManager's gem owner. This happens only when the component's socketed gems include
 * one that KineticPylonGemHooks reports as boostable. getWidth and renderText each push before
 * calling the original and pop in a finally block.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.content.pylon.KineticPylonGemHooks;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.shadowsoffire.apotheosis.adventure.client.SocketTooltipRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = SocketTooltipRenderer.class, remap = false)
public class SocketTooltipRendererMixin {
    /**
     * Shadowed component whose socketed gems decide whether an owner is pushed; it is final, so
     * pushOwner and popOwner inspect the same one.
     */
    @Shadow
    @Final
    private SocketTooltipRenderer.SocketComponent comp;

    /**
     * Width is measured under the same owner as rendering, so both calls see the same gem state.
     */
    @WrapMethod(method = "getWidth", remap = true, require = 0, expect = 1)
    private int apokinetics$withWidthOwner(Font font, Operation<Integer> original) {
        this.pushOwner();
        try {
            return original.call(font);
        }
        finally {
            this.popOwner();
        }
    }

    @WrapMethod(method = "renderText", remap = true, require = 0, expect = 1)
    private void apokinetics$withRenderOwner(Font font, int x, int y, Matrix4f matrix,
            MultiBufferSource.BufferSource buffer, Operation<Void> original) {
        this.pushOwner();
        try {
            original.call(font, x, y, matrix, buffer);
        }
        finally {
            this.popOwner();
        }
    }

    private void pushOwner() {
        // Components without a boostable gem push nothing, so the manager is left untouched for
        // them.
        if (KineticPylonGemHooks.hasBoostableSocketedGem(this.comp.socketed())) {
            KineticPylonManager.pushGemOwner(Minecraft.m_91087_().f_91074_);
        }
    }

    private void popOwner() {
        // Repeats the check from pushOwner so that a pop happens only where a push did.
        if (KineticPylonGemHooks.hasBoostableSocketedGem(this.comp.socketed())) {
            KineticPylonManager.popGemOwner(Minecraft.m_91087_().f_91074_);
        }
    }
}
