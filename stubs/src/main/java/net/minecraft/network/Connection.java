// Stand-in for Minecraft's Connection (host program): only what this project calls.
package net.minecraft.network;

// The link between client and server; in the stand-in both live in one process.
public class Connection {
}
