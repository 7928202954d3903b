// Stand-in for Minecraft's ItemEntity (host program): only what this project calls.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
