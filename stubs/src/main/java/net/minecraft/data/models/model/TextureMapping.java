// Stand-in for Minecraft's TextureMapping (host program): only what this project calls.
package net.minecraft.data.models.model;

public class TextureMapping {
}
