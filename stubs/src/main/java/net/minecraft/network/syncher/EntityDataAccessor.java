// Stand-in for Minecraft's EntityDataAccessor (host program): only what this project calls.
package net.minecraft.network.syncher;

/** Key of one synced entity data value. */
public record EntityDataAccessor<T>(int id) {
}
