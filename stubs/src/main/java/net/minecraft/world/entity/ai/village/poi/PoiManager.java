// Stand-in for Minecraft's PoiManager (host program): only what this project calls.
package net.minecraft.world.entity.ai.village.poi;

public class PoiManager {
}
