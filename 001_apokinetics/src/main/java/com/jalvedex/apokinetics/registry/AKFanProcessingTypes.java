/*
 * Creates one fan processing type, FROSTWORK, in Create's fan processing type registry under the
 * apokinetics namespace, built by FrostworkFanProcessingType's constructor. register must receive
 * the mod event bus before registries fire, or FROSTWORK.get() fails.
 */
package com.jalvedex.apokinetics.registry;

import com.jalvedex.apokinetics.content.frostwork.FrostworkFanProcessingType;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AKFanProcessingTypes {
    private static final DeferredRegister<FanProcessingType> FAN_PROCESSING_TYPES =
            DeferredRegister.create(CreateRegistries.FAN_PROCESSING_TYPE, "apokinetics");

    public static final RegistryObject<FanProcessingType> FROSTWORK =
            FAN_PROCESSING_TYPES.register("frostwork", FrostworkFanProcessingType::new);

    public static void register(IEventBus bus) {
        FAN_PROCESSING_TYPES.register(bus);
    }
}
