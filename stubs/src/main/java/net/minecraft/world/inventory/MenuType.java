// Stand-in for Minecraft's MenuType (host program): only what this project calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
