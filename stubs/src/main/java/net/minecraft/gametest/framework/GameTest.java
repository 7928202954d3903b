// Stand-in for Minecraft's GameTest (host program): only what this project calls.
package net.minecraft.gametest.framework;

public @interface GameTest {
}
