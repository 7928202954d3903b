// Stand-in for Forge's ModLoadingContext (mod loader): only what this project calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
