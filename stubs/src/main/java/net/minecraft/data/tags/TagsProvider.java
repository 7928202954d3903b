// Stand-in for Minecraft's TagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class TagsProvider {
}
