// Stand-in for PneumaticCraft's AssemblyRecipeBuilder (outside mod): only what this project calls.
package me.desht.pneumaticcraft.datagen.recipe;

public class AssemblyRecipeBuilder {
}
