// Stand-in for Minecraft's DataComponents (host program): only what this project calls.
package net.minecraft.core.component;

public class DataComponents {
}
