// Stand-in for Apotheosis's DamageReductionAffix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix.effect;

public class DamageReductionAffix {
}
