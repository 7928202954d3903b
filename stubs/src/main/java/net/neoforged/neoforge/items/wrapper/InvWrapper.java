// Stand-in for NeoForge's InvWrapper (mod loader): only what this project calls.
package net.neoforged.neoforge.items.wrapper;

public class InvWrapper {
}
