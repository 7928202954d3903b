// Stand-in for Minecraft's Enchantment (host program): only what this project calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
