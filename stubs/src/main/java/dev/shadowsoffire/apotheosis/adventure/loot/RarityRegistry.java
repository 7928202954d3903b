// Stand-in for Apotheosis's RarityRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class RarityRegistry {
}
