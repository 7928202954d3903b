// Stand-in for NeoForge's FakePlayerFactory (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

public class FakePlayerFactory {
}
