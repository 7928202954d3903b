// Stand-in for Minecraft's LocalPlayer (host program): only what this project calls.
package net.minecraft.client.player;

public class LocalPlayer {
}
