// Stand-in for Minecraft's ItemTags (host program): only what this project calls.
package net.minecraft.tags;

public class ItemTags {
}
