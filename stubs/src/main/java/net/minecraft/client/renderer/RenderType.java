// Stand-in for Minecraft's RenderType (host program): only what this project calls.
// A named draw setup (format, mode, state shards). Nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Records format, mode, buffer size and composite state but never draws. Outline types differ from
 * the game's: the game reuses one outline type per texture, but each type here builds and caches
 * its own, named after it with "_outline".
 */
public class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;
    private final CompositeState state;
    private final boolean isOutline;
    private RenderType outline;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                         boolean affectsCrumbling, boolean sortOnUpload, CompositeState state, boolean isOutline) {
        super(name, () -> {}, () -> {});
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
        this.state = state;
        this.isOutline = isOutline;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state, false);
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return create(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /**
     * The game's solid and cutout states carry lightmap, shader and block-atlas texture shards;
     * here both are built with no shards at all.
     */
    private static final RenderType SOLID = create("solid", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 2097152,
            true, false, CompositeState.builder().createCompositeState(true));
    private static final RenderType CUTOUT = create("cutout", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 131072,
            true, false, CompositeState.builder().createCompositeState(true));

    public static RenderType solid() { return SOLID; }
    public static RenderType m_110451_() { return solid(); }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType m_110463_() { return cutout(); }

    public boolean isOutline() { return isOutline; }
    public boolean m_5492_() { return isOutline(); }

    /** The outline form of this type, when its state takes part in entity outlines. */
    public Optional<RenderType> outline() {
        if (!state.affectsOutline || isOutline) return Optional.empty();
        if (outline == null) {
            outline = new RenderType(name + "_outline", format, mode, bufferSize, false, false,
                    CompositeState.builder().createCompositeState(false), true);
        }
        return Optional.of(outline);
    }
    public Optional<RenderType> m_7280_() { return outline(); }

    public static final class CompositeState {
        final List<RenderStateShard> shards;
        final boolean affectsOutline;

        private CompositeState(List<RenderStateShard> shards, boolean affectsOutline) {
            this.shards = Collections.unmodifiableList(shards);
            this.affectsOutline = affectsOutline;
        }

        public static Builder builder() { return new Builder(); }
        public static Builder m_110628_() { return builder(); }

        public static final class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private Builder add(RenderStateShard shard) {
                // Keeps one shard per exact class, and a later call replaces an earlier one; a
                // TextureStateShard and an EmptyTextureStateShard count as different classes and
                // can both be kept, whereas the game's builder has one texture slot that the last
                // call overwrites.
                shards.removeIf(s -> s.getClass() == shard.getClass());
                shards.add(shard);
                return this;
            }

            public Builder setShaderState(ShaderStateShard s) { return add(s); }
            public Builder setTextureState(EmptyTextureStateShard s) { return add(s); }
            public Builder setTransparencyState(TransparencyStateShard s) { return add(s); }
            public Builder setWriteMaskState(WriteMaskStateShard s) { return add(s); }
            public Builder setCullState(CullStateShard s) { return add(s); }
            public Builder setDepthTestState(DepthTestStateShard s) { return add(s); }
            public Builder setLayeringState(LayeringStateShard s) { return add(s); }
            public Builder setOutputState(OutputStateShard s) { return add(s); }
            public Builder setLightmapState(LightmapStateShard s) { return add(s); }
            public Builder setOverlayState(OverlayStateShard s) { return add(s); }
            public Builder setTexturingState(TexturingStateShard s) { return add(s); }
            public Builder setLineState(LineStateShard s) { return add(s); }

            public CompositeState createCompositeState(boolean affectsOutline) {
                return new CompositeState(new ArrayList<>(shards), affectsOutline);
            }

            public Builder m_173292_(ShaderStateShard s) { return setShaderState(s); }
            public Builder m_173290_(EmptyTextureStateShard s) { return setTextureState(s); }
            public Builder m_110685_(TransparencyStateShard s) { return setTransparencyState(s); }
            public Builder m_110687_(WriteMaskStateShard s) { return setWriteMaskState(s); }
            public Builder m_110661_(CullStateShard s) { return setCullState(s); }
            public Builder m_110663_(DepthTestStateShard s) { return setDepthTestState(s); }
            public Builder m_110669_(LayeringStateShard s) { return setLayeringState(s); }
            public Builder m_110675_(OutputStateShard s) { return setOutputState(s); }
            public Builder m_110671_(LightmapStateShard s) { return setLightmapState(s); }
            public Builder m_110677_(OverlayStateShard s) { return setOverlayState(s); }
            public Builder m_110683_(TexturingStateShard s) { return setTexturingState(s); }
            public Builder m_110673_(LineStateShard s) { return setLineState(s); }
            public CompositeState m_110691_(boolean affectsOutline) { return createCompositeState(affectsOutline); }
        }
    }
}
