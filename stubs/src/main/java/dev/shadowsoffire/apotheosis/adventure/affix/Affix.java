// Stand-in for Apotheosis's Affix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

import java.text.DecimalFormat;

public class Affix {
    /** A number for tooltips, with at most two decimals. */
    public static String fmt(float f) {
        return new DecimalFormat("##.##").format(f);
    }
}
