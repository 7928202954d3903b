// Stand-in for Create's CreateRegistries (outside mod): only what this project calls.
package com.simibubi.create.api.registry;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of Create's own registries. */
public class CreateRegistries {
    public static final ResourceKey<Registry<FanProcessingType>> FAN_PROCESSING_TYPE =
        ResourceKey.createRegistryKey(new ResourceLocation("create", "fan_processing_type"));
}
