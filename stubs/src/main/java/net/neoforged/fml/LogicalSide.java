// Stand-in for NeoForge's LogicalSide (mod loader): only what this project calls.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT, SERVER;
}
