// Stand-in for Minecraft's ModelTemplates (host program): only what this project calls.
package net.minecraft.data.models.model;

public class ModelTemplates {
}
