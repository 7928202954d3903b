// Stand-in for Cobblemon's CobblemonEntities (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class CobblemonEntities {
    public static final EntityType<PokemonEntity> POKEMON = Registry.register(BuiltInRegistries.ENTITY_TYPE,
        ResourceLocation.fromNamespaceAndPath("cobblemon", "pokemon"),
        EntityType.Builder.<PokemonEntity>of((type, level) -> new PokemonEntity(level, new com.cobblemon.mod.common.pokemon.Pokemon()), MobCategory.CREATURE).build("pokemon"));
}
