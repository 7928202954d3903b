// Stand-in for Minecraft's WanderingTrader (host program): only what this project calls.
package net.minecraft.world.entity.npc;

public class WanderingTrader {
}
