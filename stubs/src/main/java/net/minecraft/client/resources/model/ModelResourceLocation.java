// Stand-in for Minecraft's ModelResourceLocation (host program): only what this project calls.
// Names a model: an id plus a variant ("standalone", "inventory", block state properties...).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
    @Override
    public String toString() { return id + "#" + variant; }
}
