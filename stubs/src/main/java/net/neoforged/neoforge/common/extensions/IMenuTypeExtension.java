// Stand-in for NeoForge's IMenuTypeExtension (mod loader): only what this project calls.
package net.neoforged.neoforge.common.extensions;

public class IMenuTypeExtension {
}
