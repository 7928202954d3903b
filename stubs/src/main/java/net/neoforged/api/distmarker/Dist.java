// Stand-in for NeoForge's Dist (mod loader): only what this project calls.
package net.neoforged.api.distmarker;

public class Dist {
}
