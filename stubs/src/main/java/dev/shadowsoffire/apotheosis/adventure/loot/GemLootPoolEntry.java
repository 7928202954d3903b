// Stand-in for Apotheosis's GemLootPoolEntry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class GemLootPoolEntry {
}
