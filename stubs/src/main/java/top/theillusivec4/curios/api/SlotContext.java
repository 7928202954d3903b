// Stand-in for Curios' SlotContext (outside mod): only what this project calls.
// Which curio slot of which wearer is meant.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
}
