// Stand-in for Placebo's GetEnchantmentLevelEvent (outside library): only what this project calls.
package dev.shadowsoffire.placebo.events;

public class GetEnchantmentLevelEvent {
}
