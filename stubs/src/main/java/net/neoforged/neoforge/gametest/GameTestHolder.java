// Stand-in for NeoForge's GameTestHolder (mod loader): only what this project calls.
package net.neoforged.neoforge.gametest;

public @interface GameTestHolder {
}
