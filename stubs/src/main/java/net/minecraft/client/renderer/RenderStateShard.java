// Stand-in for Minecraft's RenderStateShard (host program): only what this project calls.
// A named piece of draw state with its setup and clear actions; there is no GPU to apply it to.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;
import net.minecraft.resources.ResourceLocation;

/**
 * Draw-state pieces that carry only a name: every subclass but TexturingStateShard is given empty
 * setup and clear actions, where the game's set real render state such as blending, culling, depth
 * testing or the bound texture, so the shared constants below act only as labels.
 */
public abstract class RenderStateShard {
    protected final String name;
    protected final Runnable setupState;
    protected final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    @Override
    public String toString() { return name; }

    /**
     * Takes a shader name, where the game's takes a supplier of the shader program, so no shader
     * is ever looked up.
     */
    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) { super("shader[" + shader + "]", () -> {}, () -> {}); }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;
        private final boolean blur;
        private final boolean mipmap;

        /**
         * Texture, blur and mipmap are stored but, unlike the game's, the texture is never bound
         * in setup.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]");
            this.texture = texture;
            this.blur = blur;
            this.mipmap = mipmap;
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class OutputStateShard extends RenderStateShard {
        public OutputStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) { super(name, setupState, clearState); }
    }

    public static class LineStateShard extends RenderStateShard {
        private final OptionalDouble width;

        public LineStateShard(OptionalDouble width) {
            super("line_width[" + (width.isPresent() ? width.getAsDouble() : "window_scale") + "]", () -> {}, () -> {});
            this.width = width;
        }
    }

    protected static final ShaderStateShard f_173073_ = new ShaderStateShard("rendertype_entity_translucent_emissive");
    protected static final ShaderStateShard f_173081_ = new ShaderStateShard("rendertype_armor_entity_glint");
    protected static final ShaderStateShard f_173095_ = new ShaderStateShard("rendertype_lines");
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency");
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("lightning_transparency");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard("write_mask_state[color]");
    protected static final CullStateShard f_110110_ = new CullStateShard("cull[false]");
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard("depth_test[always]");
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("depth_test[==]");
    protected static final LayeringStateShard f_110118_ = new LayeringStateShard("polygon_offset_layering");
    protected static final LayeringStateShard f_110119_ = new LayeringStateShard("view_offset_z_layering");
    protected static final OutputStateShard f_110126_ = new OutputStateShard("item_entity_target");
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard("lightmap[true]");
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard("overlay[true]");
}
