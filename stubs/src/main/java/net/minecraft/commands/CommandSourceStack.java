// Stand-in for Minecraft's CommandSourceStack (host program): only what this project calls.
package net.minecraft.commands;

public class CommandSourceStack {
}
