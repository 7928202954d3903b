// Stand-in for Minecraft's VariantProperties (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class VariantProperties {
}
