// Stand-in for Forge's Mod (mod loader): only what this project calls.
package net.minecraftforge.fml.common;

public @interface Mod {
}
