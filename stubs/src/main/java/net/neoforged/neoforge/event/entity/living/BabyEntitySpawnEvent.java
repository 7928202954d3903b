// Stand-in for NeoForge's BabyEntitySpawnEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Posted when two parents breed a child; the child may be null, and canceling stops the birth.
public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final AgeableMob child;

    public BabyEntitySpawnEvent(AgeableMob child) {
        this.child = child;
    }

    public AgeableMob getChild() {
        return child;
    }
}
