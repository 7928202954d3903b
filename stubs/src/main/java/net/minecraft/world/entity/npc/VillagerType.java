// Stand-in for Minecraft's VillagerType (host program): only what this project calls.
package net.minecraft.world.entity.npc;

public class VillagerType {
}
