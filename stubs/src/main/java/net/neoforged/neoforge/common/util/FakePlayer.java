// Stand-in for NeoForge's FakePlayer (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

public class FakePlayer {
}
