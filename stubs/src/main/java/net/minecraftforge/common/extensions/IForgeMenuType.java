// Stand-in for Forge's IForgeMenuType (mod loader): only what this project calls.
package net.minecraftforge.common.extensions;

public class IForgeMenuType {
}
