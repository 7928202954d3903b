/*
 * Adds a gold, translated suffix showing a quanta bonus to an existing tooltip component. The
 * bonus is shown as a flat value or as a percentage, depending on the attribute operation.
 */
package com.jalvedex.apokinetics.content.rotation;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class QuantaTooltip {
    private QuantaTooltip() {}

    public static Component appendAttribute(Component component, AttributeModifier.Operation operation, double delta) {
        return switch (operation) {
            case ADDITION -> appendValue(component, delta);
            // Multiplicative deltas are shown as percentages, so 0.15 is passed on as 15.
            case MULTIPLY_BASE, MULTIPLY_TOTAL -> appendPercent(component, delta * 100.0D);
        };
    }

    public static Component appendPercent(Component component, double deltaPercent) {
        return append(component, deltaPercent, "tooltip.apokinetics.kinetic_pylon.quanta_inline.percent");
    }

    public static Component appendValue(Component component, double delta) {
        return append(component, delta, "tooltip.apokinetics.kinetic_pylon.quanta_inline.value");
    }

    private static Component append(Component component, double delta, String key) {
        // Deltas of 0.0001 or less, negatives included, return the given component untouched.
        if (delta <= 0.0001D) {
            return component;
        }
        MutableComponent result = component.m_6881_();
        result.m_130946_(" ");
        result.m_7220_(Component.m_237110_(key, trim(delta)).m_130940_(ChatFormatting.GOLD));
        return result;
    }

    public static String trim(double value) {
        // Values within 0.0001 of a whole number print as integers, so 3.00004 gives "3"; others
        // keep one decimal, so 12.46 gives "12.5".
        if (Math.abs(value - Math.rint(value)) < 0.0001D) {
            return Integer.toString((int) Math.rint(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
