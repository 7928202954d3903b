// Stand-in for PneumaticCraft's PressureChamberRecipeBuilder (outside mod): only what this project calls.
package me.desht.pneumaticcraft.datagen.recipe;

public class PressureChamberRecipeBuilder {
}
