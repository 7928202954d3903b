// Stand-in for Minecraft's PackOutput (host program): only what this project calls.
package net.minecraft.data;

public class PackOutput {
}
