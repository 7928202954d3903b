// Stand-in for Mojang's VertexConsumer (library of the host program): only what this project calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
