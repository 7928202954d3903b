// Stand-in for NeoForge's SizedIngredient (mod loader): only what this project calls.
package net.neoforged.neoforge.common.crafting;

public class SizedIngredient {
}
