// Stand-in for Minecraft's GameTestHelper (host program): only what this project calls.
package net.minecraft.gametest.framework;

public class GameTestHelper {
}
