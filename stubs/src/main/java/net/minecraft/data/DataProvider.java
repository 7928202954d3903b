// Stand-in for Minecraft's DataProvider (host program): only what this project calls.
package net.minecraft.data;

public interface DataProvider {
}
