// Stand-in for Minecraft's DamageTypeTagsProvider (host program): only what this project calls.
package net.minecraft.data.tags;

public class DamageTypeTagsProvider {
}
