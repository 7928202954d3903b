// Stand-in for Minecraft's EntitySelector (host program): only what this project calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public class EntitySelector {
    public static final Predicate<Entity> NO_SPECTATORS = entity -> !entity.isSpectator();
    public static final Predicate<Entity> f_20408_ = NO_SPECTATORS;
}
