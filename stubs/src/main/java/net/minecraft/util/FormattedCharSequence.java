// Stand-in for Minecraft's FormattedCharSequence (host program): only what this project calls.
package net.minecraft.util;

// A line of styled text laid out for drawing; the stand-in keeps its plain characters.
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
