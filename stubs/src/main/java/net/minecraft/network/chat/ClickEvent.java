// Stand-in for Minecraft's ClickEvent (host program): only what this project calls.
package net.minecraft.network.chat;

public class ClickEvent {
}
