// Stand-in for Minecraft's ModelTemplate (host program): only what this project calls.
package net.minecraft.data.models.model;

public class ModelTemplate {
}
