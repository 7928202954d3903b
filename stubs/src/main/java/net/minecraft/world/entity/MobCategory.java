// Stand-in for Minecraft's MobCategory (host program): only what this project calls.
package net.minecraft.world.entity;

public enum MobCategory {
    /**
     * Has fewer constants than Minecraft's, which also has AXOLOTLS, UNDERGROUND_WATER_CREATURE
     * and WATER_AMBIENT.
     */
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
