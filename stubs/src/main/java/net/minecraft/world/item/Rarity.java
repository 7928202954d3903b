// Stand-in for Minecraft's Rarity (host program): only what this project calls.
package net.minecraft.world.item;

/**
 * Minecraft's Rarity carries a text colour; this stub has none.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
