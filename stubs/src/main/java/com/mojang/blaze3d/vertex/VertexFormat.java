// Stand-in for Mojang's VertexFormat (library of the host program): only what this project calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
}
