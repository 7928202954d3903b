// Stand-in for Minecraft's MutableComponent (host program): only what this project calls.
package net.minecraft.network.chat;

public class MutableComponent {
}
