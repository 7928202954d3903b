// Stand-in for Minecraft's ClientLevel (host program): only what this project calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
