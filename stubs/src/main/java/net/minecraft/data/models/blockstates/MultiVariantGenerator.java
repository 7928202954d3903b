// Stand-in for Minecraft's MultiVariantGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class MultiVariantGenerator {
}
