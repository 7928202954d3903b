/*
 * Draws the wrench item as its unchanged model plus a separate gear part, whose rotation comes
 * from ScrollValueHandler.getScroll for the current partial ticks.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.Apokinetics;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueHandler;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModel;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModelRenderer;
import com.simibubi.create.foundation.item.render.PartialItemModelRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ApokineticWrenchItemRenderer extends CustomRenderedItemModelRenderer {

    private static final PartialModel GEAR = PartialModel.of(Apokinetics.loc("item/apokinetic_wrench/gear"));

    @Override
    protected void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
                          ItemDisplayContext displayContext, PoseStack pose, MultiBufferSource buffer,
                          int light, int overlay) {
        // The original model is drawn before the pose is changed, so the rotation below reaches
        // only the gear.
        renderer.render(model.getOriginalModel(), light);

        // The -xOffset and xOffset calls bracket the rotation, putting its pivot 1/16 along the
        // first axis instead of at the model origin.
        float xOffset = -1 / 16f;
        pose.m_252880_(-xOffset, 0, 0);
        pose.m_252781_(Axis.f_252436_.m_252977_(ScrollValueHandler.getScroll(AnimationTickHolder.getPartialTicks())));
        pose.m_252880_(xOffset, 0, 0);

        renderer.render(GEAR.get(), light);
    }
}
