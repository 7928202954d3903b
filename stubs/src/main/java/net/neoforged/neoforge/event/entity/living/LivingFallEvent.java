// Stand-in for NeoForge's LivingFallEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

// Posted when a living entity lands; canceling means no fall damage.
public class LivingFallEvent extends LivingEvent implements ICancellableEvent {
    public LivingFallEvent(LivingEntity entity) {
        super(entity);
    }
}
