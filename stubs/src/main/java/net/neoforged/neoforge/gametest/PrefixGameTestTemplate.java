// Stand-in for NeoForge's PrefixGameTestTemplate (mod loader): only what this project calls.
package net.neoforged.neoforge.gametest;

public @interface PrefixGameTestTemplate {
}
