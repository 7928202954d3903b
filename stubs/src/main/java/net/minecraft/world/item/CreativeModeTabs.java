// Stand-in for Minecraft's CreativeModeTabs (host program): only what this project calls.
package net.minecraft.world.item;

public class CreativeModeTabs {
}
