// Stand-in for Minecraft's EntityType (host program): only what this project calls.
package net.minecraft.world.entity;

public class EntityType<T> {
}
