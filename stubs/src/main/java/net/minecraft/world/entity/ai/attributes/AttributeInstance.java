// Stand-in for Minecraft's AttributeInstance (host program): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
