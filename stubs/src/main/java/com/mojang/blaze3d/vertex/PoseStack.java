// Stand-in for Mojang's PoseStack (library of the host program): only what this project calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
