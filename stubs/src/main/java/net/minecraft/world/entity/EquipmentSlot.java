// Stand-in for Minecraft's EquipmentSlot (host program): only what this project calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
