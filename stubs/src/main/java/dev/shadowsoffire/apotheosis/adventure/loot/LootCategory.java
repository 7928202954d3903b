// Stand-in for Apotheosis's LootCategory (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class LootCategory {
}
