// Stand-in for Jade's Accessor (outside mod): only what this project calls.
// What a provider is told about the looked-at target.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Accessor<T> {
    private final Level level;
    private final Player player;
    private final CompoundTag serverData;

    protected Accessor(Level level, Player player, CompoundTag serverData) {
        this.level = level;
        this.player = player;
        this.serverData = serverData;
    }

    public Level getLevel() { return level; }

    public Player getPlayer() { return player; }

    /** What the server-side data providers wrote for this target. */
    public CompoundTag getServerData() { return serverData; }
}
