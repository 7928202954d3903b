/*
 * Client-only models for the rotating parts of the apokinetic table and the kinetic pylon
 * cogwheel. Each location is stored once and used twice: to build the PartialModel handle, and to
 * register that model for baking during RegisterAdditional. No blockstate refers to these models,
 * so without that event they would not be baked and the handles would have nothing to return.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.Apokinetics;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Apokinetics.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AKPartialModels {
    /**
     * Keep each location in a field so the handle and the registration can never name different
     * paths.
     */
    private static final ResourceLocation BASE_TOP_LOCATION = Apokinetics.loc("block/apokinetic_table/base_top");
    private static final ResourceLocation AXIS_LOCATION = Apokinetics.loc("block/apokinetic_table/axis");
    private static final ResourceLocation ARM_TOP_LOCATION = Apokinetics.loc("block/apokinetic_table/arm_top");
    private static final ResourceLocation ARM_BOTTOM_LOCATION = Apokinetics.loc("block/apokinetic_table/arm_bottom");
    private static final ResourceLocation KINETIC_PYLON_COG_LOCATION = Apokinetics.loc("block/kinetic_pylon/cogwheel");

    /**
     * The handles are created at class load, but they only point at a model after baking
     * completes.
     */
    public static final PartialModel BASE_TOP = PartialModel.of(BASE_TOP_LOCATION);
    public static final PartialModel AXIS = PartialModel.of(AXIS_LOCATION);
    public static final PartialModel ARM_TOP = PartialModel.of(ARM_TOP_LOCATION);
    public static final PartialModel ARM_BOTTOM = PartialModel.of(ARM_BOTTOM_LOCATION);
    public static final PartialModel KINETIC_PYLON_COG = PartialModel.of(KINETIC_PYLON_COG_LOCATION);

    private AKPartialModels() {
    }

    /**
     * Fired on the mod bus while models load. Any new PartialModel must also be registered here,
     * or it renders as missing.
     */
    @SubscribeEvent
    public static void registerAdditionalModels(final ModelEvent.RegisterAdditional event) {
        event.register(BASE_TOP_LOCATION);
        event.register(AXIS_LOCATION);
        event.register(ARM_TOP_LOCATION);
        event.register(ARM_BOTTOM_LOCATION);
        event.register(KINETIC_PYLON_COG_LOCATION);
    }
}
