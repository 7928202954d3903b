// Stand-in for Minecraft's TooltipFlag (host program): only what this project calls.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's interface, no ADVANCED flag or isCreative here.
 */
public interface TooltipFlag {
    /** The flag the host passes when advanced tooltips are off. */
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
