// Stand-in for Minecraft's Commands (host program): only what this project calls.
package net.minecraft.commands;

public class Commands {
}
