// Stand-in for Minecraft's VillagerProfessionLayer (host program): only what this project calls.
package net.minecraft.client.renderer.entity.layers;

public class VillagerProfessionLayer {
}
