// Stand-in for Apotheosis's LootRarity (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class LootRarity {
}
