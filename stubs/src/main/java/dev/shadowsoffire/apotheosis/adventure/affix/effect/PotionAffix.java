// Stand-in for Apotheosis's PotionAffix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix.effect;

public class PotionAffix {
}
