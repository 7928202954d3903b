// Stand-in for NeoForge's AttributeTooltipContext (mod loader): only what this project calls.
package net.neoforged.neoforge.common.util;

public class AttributeTooltipContext {
}
