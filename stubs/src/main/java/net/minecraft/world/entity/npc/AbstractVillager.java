// Stand-in for Minecraft's AbstractVillager (host program): only what this project calls.
package net.minecraft.world.entity.npc;

public class AbstractVillager {
}
