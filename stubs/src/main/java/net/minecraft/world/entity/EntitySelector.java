// Stand-in for Minecraft's EntitySelector (host program): only what this project calls.
package net.minecraft.world.entity;

public class EntitySelector {
}
