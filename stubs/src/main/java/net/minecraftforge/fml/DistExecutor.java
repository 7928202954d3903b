// Stand-in for Forge's DistExecutor (mod loader): only what this project calls.
package net.minecraftforge.fml;

public class DistExecutor {
}
