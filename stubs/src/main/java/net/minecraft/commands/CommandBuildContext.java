// Stand-in for Minecraft's CommandBuildContext (host program): only what this project calls.
package net.minecraft.commands;

public class CommandBuildContext {
}
