// Stand-in for Minecraft's EntityTypeTagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class EntityTypeTagsProvider {
}
