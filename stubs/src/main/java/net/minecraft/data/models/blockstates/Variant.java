// Stand-in for Minecraft's Variant (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class Variant {
}
