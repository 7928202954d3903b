// Stand-in for PneumaticCraft's AssemblyRecipe (outside mod): only what this project calls.
package me.desht.pneumaticcraft.api.crafting.recipe;

public class AssemblyRecipe {
    /** Which assembly program runs the recipe. */
    public enum AssemblyProgramType {
        DRILL, LASER, DRILL_LASER;

        public String getSerializedName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
