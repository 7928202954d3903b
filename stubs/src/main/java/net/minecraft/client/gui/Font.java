// Stand-in for Minecraft's Font (host program): only what this project calls.
package net.minecraft.client.gui;

public class Font {
}
