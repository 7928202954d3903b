// Stand-in for Minecraft's PoiTypeTagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class PoiTypeTagsProvider {
}
