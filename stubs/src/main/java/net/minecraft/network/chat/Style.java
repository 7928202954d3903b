// Stand-in for Minecraft's Style (host program): only what this project calls.
package net.minecraft.network.chat;

public class Style {
}
