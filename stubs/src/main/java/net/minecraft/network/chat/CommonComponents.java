// Stand-in for Minecraft's CommonComponents (host program): only what this project calls.
package net.minecraft.network.chat;

public class CommonComponents {
}
