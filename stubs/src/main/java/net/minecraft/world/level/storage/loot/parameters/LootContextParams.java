// Stand-in for Minecraft's LootContextParams (host program): only what this project calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
