// Stand-in for Minecraft's BakedModel (host program): only what this project calls.
package net.minecraft.client.resources.model;

public class BakedModel {
}
