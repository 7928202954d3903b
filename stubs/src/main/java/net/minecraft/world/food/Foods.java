// Stand-in for Minecraft's Foods (host program): only what this project calls.
package net.minecraft.world.food;

public class Foods {
    /** Eight hunger points, saturation 8 * 0.3 * 2. */
    public static final FoodProperties PUMPKIN_PIE = new FoodProperties(8, 4.8F);
}
