// Stand-in for AttributesLib's AttributesLib (outside mod): only what this project calls.
package dev.shadowsoffire.attributeslib;

import net.minecraft.world.item.TooltipFlag;

public class AttributesLib {
    /** The tooltip flag for attribute text (plain tooltips in the stand-in host). */
    public static TooltipFlag getTooltipFlag() {
        return TooltipFlag.NORMAL;
    }
}
