// Stand-in for PneumaticCraft's AssemblyRecipe (outside mod): only what this project calls.
package me.desht.pneumaticcraft.api.crafting.recipe;

public class AssemblyRecipe {
}
