// Stand-in for Minecraft's DamageTypeTags (host program): only what this project calls.
package net.minecraft.tags;

public class DamageTypeTags {
}
