// Stand-in for Minecraft's DataSlot (host program): only what this project calls.
package net.minecraft.world.inventory;

public class DataSlot {
}
