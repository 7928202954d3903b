// Stand-in for Minecraft's WorldData (host program): only what this project calls.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();

    default String m_5462_() { return getLevelName(); }
}
