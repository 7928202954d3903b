// Stand-in for Apotheosis's AffixHelper (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

public class AffixHelper {
}
