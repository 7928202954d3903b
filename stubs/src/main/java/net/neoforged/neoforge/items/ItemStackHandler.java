// Stand-in for NeoForge's ItemStackHandler (mod loader): only what this project calls.
package net.neoforged.neoforge.items;

public class ItemStackHandler {
}
