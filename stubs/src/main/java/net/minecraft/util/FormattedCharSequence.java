// Stand-in for Minecraft's FormattedCharSequence (host program): only what this project calls.
package net.minecraft.util;

public class FormattedCharSequence {
}
