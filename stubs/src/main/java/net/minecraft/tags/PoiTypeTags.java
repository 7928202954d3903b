// Stand-in for Minecraft's PoiTypeTags (host program): only what this project calls.
package net.minecraft.tags;

public class PoiTypeTags {
}
