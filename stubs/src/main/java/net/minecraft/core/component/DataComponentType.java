// Stand-in for Minecraft's DataComponentType (host program): only what this project calls.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
