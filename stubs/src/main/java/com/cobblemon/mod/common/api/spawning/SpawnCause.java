// Stand-in for Cobblemon's SpawnCause (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.spawning;

import net.minecraft.world.entity.Entity;

/** What made a spawn happen; the entity is the player around whom it happened, if any. */
public class SpawnCause {
    private final Entity entity;

    public SpawnCause(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
}
