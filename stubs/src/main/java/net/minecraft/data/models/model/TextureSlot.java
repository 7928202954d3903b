// Stand-in for Minecraft's TextureSlot (host program): only what this project calls.
package net.minecraft.data.models.model;

public class TextureSlot {
}
