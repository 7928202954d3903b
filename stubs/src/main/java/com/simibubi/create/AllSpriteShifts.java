// Stand-in for Create's AllSpriteShifts (outside mod): only what this project calls.
package com.simibubi.create;

import net.createmod.catnip.render.SpriteShiftEntry;
import net.minecraft.resources.ResourceLocation;

public class AllSpriteShifts {
    public static final SpriteShiftEntry BELT = new SpriteShiftEntry(
        new ResourceLocation("create", "block/belt"), new ResourceLocation("create", "block/belt_scroll"));
}
