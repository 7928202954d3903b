// Stand-in for NeoForge's LogicalSidedProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

public class LogicalSidedProvider {
}
