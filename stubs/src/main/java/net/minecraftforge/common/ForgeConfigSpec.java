// Stand-in for Forge's ForgeConfigSpec (mod loader): only what this project calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
}
