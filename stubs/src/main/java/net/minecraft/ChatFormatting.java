// Stand-in for Minecraft's ChatFormatting (host program): only what this project calls.
package net.minecraft;

public class ChatFormatting {
}
