// Stand-in for Minecraft's GameEvent (host program): only what this project calls.
// Game events (vibrations for sculk sensors and the like) are accepted by the stand-in and go nowhere.
package net.minecraft.world.level.gameevent;

public final class GameEvent {
    public static final GameEvent BLOCK_OPEN = new GameEvent("block_open");
    public static final GameEvent ENTITY_PLACE = new GameEvent("entity_place");

    private final String name;

    private GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + "}";
    }
}
