// Stand-in for Minecraft's HoverEvent (host program): only what this project calls.
package net.minecraft.network.chat;

public class HoverEvent {
}
