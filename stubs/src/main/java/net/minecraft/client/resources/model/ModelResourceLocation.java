// Stand-in for Minecraft's ModelResourceLocation (host program): only what this project calls.
package net.minecraft.client.resources.model;

public class ModelResourceLocation {
}
