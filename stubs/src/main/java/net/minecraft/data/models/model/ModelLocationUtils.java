// Stand-in for Minecraft's ModelLocationUtils (host program): only what this project calls.
package net.minecraft.data.models.model;

public class ModelLocationUtils {
}
