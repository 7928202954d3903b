// Stand-in for Minecraft's Minecraft (host program): only what this project calls.
package net.minecraft.client;

public class Minecraft {
}
