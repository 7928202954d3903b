// Stand-in for Mojang's VertexFormat (library of the host program): only what this project calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, QUADS }

    private final String name;

    /**
     * Only a name; Mojang's format also holds its vertex elements.
     */
    public VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
