// Stand-in for Minecraft's TargetingConditions (host program): only what this project calls.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
}
