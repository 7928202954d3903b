// Stand-in for Minecraft's ItemTagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class ItemTagsProvider {
}
