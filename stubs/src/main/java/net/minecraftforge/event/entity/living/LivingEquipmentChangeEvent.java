// Stand-in for Forge's LivingEquipmentChangeEvent (mod loader): only what this project calls.
package net.minecraftforge.event.entity.living;

public class LivingEquipmentChangeEvent {
}
