// Stand-in for Minecraft's Condition (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class Condition {
}
