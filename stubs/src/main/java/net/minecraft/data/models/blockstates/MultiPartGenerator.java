// Stand-in for Minecraft's MultiPartGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class MultiPartGenerator {
}
