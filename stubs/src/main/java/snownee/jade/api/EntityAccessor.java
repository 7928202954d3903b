// Stand-in for Jade's EntityAccessor (outside mod): only what this project calls.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityAccessor extends Accessor<Entity> {
    private final Entity entity;

    public EntityAccessor(Level level, Player player, CompoundTag serverData, Entity entity) {
        super(level, player, serverData);
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
}
