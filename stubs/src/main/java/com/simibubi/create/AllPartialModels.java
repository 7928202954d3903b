// Stand-in for Create's AllPartialModels (outside mod): only what this project calls.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

/** Create's partial models, by location under create:block/. */
public class AllPartialModels {
    public static final PartialModel BELT_END = block("belt_end");
    public static final PartialModel BELT_MIDDLE = block("belt_middle");
    public static final PartialModel BELT_START = block("belt_start");
    public static final PartialModel BLAZE_BURNER_RODS = block("blaze_burner_rods");
    public static final PartialModel BLAZE_BURNER_RODS_2 = block("blaze_burner_rods_2");
    public static final PartialModel BLAZE_BURNER_SUPER_RODS = block("blaze_burner_super_rods");
    public static final PartialModel BLAZE_BURNER_SUPER_RODS_2 = block("blaze_burner_super_rods_2");
    public static final PartialModel BLAZE_CAGE = block("blaze_cage");
    public static final PartialModel DEPLOYER_POLE = block("deployer_pole");
    public static final PartialModel ENCASED_FAN_INNER = block("encased_fan_inner");
    public static final PartialModel MECHANICAL_CRAFTER_ARROW = block("mechanical_crafter_arrow");
    public static final PartialModel MECHANICAL_CRAFTER_BELT = block("mechanical_crafter_belt");
    public static final PartialModel MECHANICAL_CRAFTER_BELT_FRAME = block("mechanical_crafter_belt_frame");
    public static final PartialModel MECHANICAL_MIXER_HEAD = block("mechanical_mixer_head");
    public static final PartialModel MECHANICAL_MIXER_POLE = block("mechanical_mixer_pole");
    public static final PartialModel MECHANICAL_PRESS_HEAD = block("mechanical_press_head");
    public static final PartialModel SAW_BLADE_HORIZONTAL_ACTIVE = block("saw_blade_horizontal_active");
    public static final PartialModel SAW_BLADE_HORIZONTAL_INACTIVE = block("saw_blade_horizontal_inactive");
    public static final PartialModel SAW_BLADE_HORIZONTAL_REVERSED = block("saw_blade_horizontal_reversed");
    public static final PartialModel SAW_BLADE_VERTICAL_ACTIVE = block("saw_blade_vertical_active");
    public static final PartialModel SAW_BLADE_VERTICAL_INACTIVE = block("saw_blade_vertical_inactive");
    public static final PartialModel SAW_BLADE_VERTICAL_REVERSED = block("saw_blade_vertical_reversed");
    public static final PartialModel SHAFTLESS_COGWHEEL = block("shaftless_cogwheel");
    public static final PartialModel SHAFT_HALF = block("shaft_half");
    public static final PartialModel SPOUT_BOTTOM = block("spout_bottom");
    public static final PartialModel SPOUT_MIDDLE = block("spout_middle");
    public static final PartialModel SPOUT_TOP = block("spout_top");

    private static PartialModel block(String path) {
        return PartialModel.of(new ResourceLocation("create", "block/" + path));
    }
}
