// Stand-in for Cobblemon's SpawnEvent (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.events.entity;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import net.minecraft.world.entity.Entity;

/** An entity about to be spawned by the spawner; cancel to stop it. */
public class SpawnEvent<T extends Entity> extends Cancelable {
    private final T entity;
    private final SpawnablePosition spawnablePosition;

    public SpawnEvent(T entity, SpawnablePosition spawnablePosition) {
        this.entity = entity;
        this.spawnablePosition = spawnablePosition;
    }

    public T getEntity() { return entity; }
    public SpawnablePosition getSpawnablePosition() { return spawnablePosition; }
}
