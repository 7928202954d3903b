// Stand-in for NeoForge's Capabilities (mod loader): only what this project calls.
package net.neoforged.neoforge.capabilities;

public class Capabilities {
}
