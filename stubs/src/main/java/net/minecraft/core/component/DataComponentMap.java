// Stand-in for Minecraft's DataComponentMap (host program): only what this project calls.
package net.minecraft.core.component;

public class DataComponentMap {
}
