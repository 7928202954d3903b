// Stand-in for Create's AllEntityTypes (outside mod): the entity type of the contraptions the host's machines move.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class AllEntityTypes {
    /**
     * Registered as soon as this class loads, not during Create's registry event.
     */
    public static final EntityType<ControlledContraptionEntity> CONTROLLED_CONTRAPTION = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            new ResourceLocation("create", "contraption"), new EntityType<>(ControlledContraptionEntity::new, 1.0F, 1.0F));
}
