// Stand-in for Ponder/Catnip's SpriteShiftEntry (outside library): only what this project calls.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** A texture swap from one sprite to another. */
public class SpriteShiftEntry {
    private final ResourceLocation original;
    private final ResourceLocation target;

    public SpriteShiftEntry(ResourceLocation original, ResourceLocation target) {
        this.original = original;
        this.target = target;
    }

    /** The target sprite; with no stitched atlas here it covers its whole own texture (0..1). */
    public TextureAtlasSprite getTarget() {
        return new TextureAtlasSprite(target, 0, 1, 0, 1);
    }
}
