// Stand-in for Minecraft's PropertyDispatch (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

public class PropertyDispatch {
}
