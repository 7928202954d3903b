// Stand-in for Create's AnimatedKinetics (outside mod): only what this project calls.
package com.simibubi.create.compat.jei.category.animations;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.state.BlockState;

/** Helpers for the turning machines drawn in JEI recipes. */
public abstract class AnimatedKinetics {
    /** Lighting used for blocks drawn in recipe animations. */
    public static final Object DEFAULT_LIGHTING = "default";

    /** Angle in degrees of turning parts, from the time JEI has been open (one turn per 360 ticks). */
    public static float getCurrentAngle() {
        return (AnimationTickHolder.getRenderTime(null) * 4f) % 360;
    }

    public static BlockElement defaultBlockElement(BlockState state) {
        // The state is ignored here, unlike Create, which builds an element that draws it.
        return new BlockElement();
    }

    public static BlockElement defaultBlockElement(PartialModel partial) {
        return new BlockElement();
    }

    /** A block or partial model drawn in a GUI; its transforms chain and drawing is a no-op here. */
    public static class BlockElement {
        public BlockElement rotateBlock(double xRot, double yRot, double zRot) { return this; }
        public BlockElement atLocal(double x, double y, double z) { return this; }
        public BlockElement scale(double scale) { return this; }
        public BlockElement lighting(Object lighting) { return this; }
        public void render(GuiGraphics graphics) { }
    }
}
