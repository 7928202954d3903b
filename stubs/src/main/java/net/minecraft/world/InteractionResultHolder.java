// Stand-in for Minecraft's InteractionResultHolder (host program): only what this project calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
