// Stand-in for NeoForge's SidedInvWrapper (mod loader): only what this project calls.
package net.neoforged.neoforge.items.wrapper;

public class SidedInvWrapper {
}
