// Stand-in for Minecraft's DamageTypes (host program): only what this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> LAVA = create("lava");
    ResourceKey<DamageType> HOT_FLOOR = create("hot_floor");
    ResourceKey<DamageType> CACTUS = create("cactus");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = create("sweet_berry_bush");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");

    /** Registers the vanilla types above that the registry does not have yet. */
    static void bootstrap(Registry<DamageType> registry) {
        register(registry, IN_FIRE, "inFire", 0.1F);
        register(registry, LIGHTNING_BOLT, "lightningBolt", 0.1F);
        register(registry, ON_FIRE, "onFire", 0.0F);
        register(registry, LAVA, "lava", 0.1F);
        register(registry, HOT_FLOOR, "hotFloor", 0.1F);
        register(registry, CACTUS, "cactus", 0.1F);
        register(registry, SWEET_BERRY_BUSH, "sweetBerryBush", 0.1F);
        register(registry, GENERIC, "generic", 0.0F);
        register(registry, FELL_OUT_OF_WORLD, "outOfWorld", 0.0F);
        register(registry, PLAYER_ATTACK, "player", 0.1F);
    }

    private static void register(Registry<DamageType> registry, ResourceKey<DamageType> key, String msgId, float exhaustion) {
        // Minecraft loads damage types from data packs; here they go into the registry in code,
        // and a key already present keeps its entry.
        if (!registry.containsKey(key.location())) Registry.register(registry, key, new DamageType(msgId, exhaustion));
    }

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", name));
    }
}
