// Stand-in for Apotheosis's EnchantingStatRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.ench.table;

public class EnchantingStatRegistry {
}
