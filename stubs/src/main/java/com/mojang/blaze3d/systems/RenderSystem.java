// Stand-in for Mojang's RenderSystem (library of the host program): only what this project calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
