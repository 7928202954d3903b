// Stand-in for Minecraft's TooltipComponent (host program): only what this project calls.
package net.minecraft.world.inventory.tooltip;

/** Data of a tooltip part that is not a line of text; the client makes a ClientTooltipComponent of it to draw it. */
public interface TooltipComponent {
}
