// Stand-in for Minecraft's AbstractContainerMenu (host program): only what this project calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
