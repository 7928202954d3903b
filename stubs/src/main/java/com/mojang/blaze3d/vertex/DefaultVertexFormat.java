// Stand-in for Mojang's DefaultVertexFormat (library of the host program): only what this project calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    // Position, colour, texture, overlay, light, normal (blocks and entities).
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
    // Position and texture (glint).
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");
    // Position, colour and normal (lines).
    public static final VertexFormat f_166851_ = new VertexFormat("position_color_normal");
}
