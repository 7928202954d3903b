// Stand-in for NeoForge's EntityJoinLevelEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

// Posted when an entity is added to a level; canceling keeps it out.
public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
    private final Level level;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    public Level getLevel() {
        return level;
    }

    // True when the entity comes from a saved chunk rather than being newly spawned.
    public boolean loadedFromDisk() {
        return loadedFromDisk;
    }
}
