// Stand-in for Forge's ModList (mod loader): only what this project calls.
package net.minecraftforge.fml;

public class ModList {
}
