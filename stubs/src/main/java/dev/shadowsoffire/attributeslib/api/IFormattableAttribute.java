// Stand-in for AttributesLib's IFormattableAttribute (outside mod): only what this project calls.
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.TooltipFlag;

/** Tooltip text of attribute modifiers: "+2 Armor", "+15% Speed". */
public interface IFormattableAttribute {
    /**
     * Attribute and flag are ignored here, so all attributes share one format; in AttributesLib
     * each attribute formats its own values.
     */
    static MutableComponent toValueComponent(Attribute attribute, AttributeModifier.Operation op, double value, TooltipFlag flag) {
        boolean flat = op.ordinal() == 0;
        double shown = flat ? value : value * 100;
        String num = shown == Math.floor(shown) ? String.valueOf((long) shown) : String.format(java.util.Locale.ROOT, "%.2f", shown);
        return Component.literal(flat ? num : num + "%");
    }

    static MutableComponent toComponent(Attribute attribute, AttributeModifier modifier, TooltipFlag flag) {
        double value = modifier.getAmount();
        MutableComponent number = toValueComponent(attribute, modifier.getOperation(), Math.abs(value), flag);
        return Component.literal(value >= 0 ? "+" : "-").append(number).append(" ").append(Component.translatable(attribute.getDescriptionId()));
    }
}
