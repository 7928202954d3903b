// Stand-in for Minecraft's StringRepresentable (host program): only what this project calls.
package net.minecraft.util;

public interface StringRepresentable {
}
