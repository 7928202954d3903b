// Stand-in for Minecraft's LightningBolt (host program): only what this project calls.
package net.minecraft.world.entity;

public class LightningBolt {
}
