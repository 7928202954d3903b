// Stand-in for Minecraft's AdvancementHolder (host program): only what this project calls.
package net.minecraft.advancements;

/**
 * Empty in this stub, unlike Minecraft's record of an advancement id and its Advancement.
 */
public class AdvancementHolder {
}
