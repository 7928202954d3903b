// Stand-in for Minecraft's Util (host program): only what this project calls.
package net.minecraft;

public class Util {
}
