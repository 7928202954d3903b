// Stand-in for Forge's OnlyIn (mod loader): only what this project calls.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
}
