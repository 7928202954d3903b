// Stand-in for Jade's Element (outside mod): only what this project calls.
// The common state of tooltip elements.
package snownee.jade.api.ui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

public abstract class Element implements IElement {
    private Align align = Align.LEFT;
    private Vec2 translation = Vec2.ZERO;
    private ResourceLocation tag;
    private Vec2 size;

    @Override public IElement align(Align align) { this.align = align; return this; }
    @Override public Align getAlignment() { return align; }
    @Override public IElement translate(Vec2 translation) { this.translation = translation; return this; }
    @Override public Vec2 getTranslation() { return translation; }
    @Override public IElement tag(ResourceLocation tag) { this.tag = tag; return this; }
    @Override public ResourceLocation getTag() { return tag; }
    @Override public IElement size(Vec2 size) { this.size = size; return this; }
    @Override public Vec2 getSize() { return size == null ? getCachedSize() : size; }

    /** The element's natural size when none was set. */
    protected abstract Vec2 getCachedSize();
}
