// Stand-in for Ponder/Catnip's SpriteShiftEntry (outside library): only what this project calls.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/** A texture swap from one sprite to another; the sprites come from the client's atlas, none is loaded here. */
public class SpriteShiftEntry {
    private final ResourceLocation original;
    private final ResourceLocation target;

    public SpriteShiftEntry(ResourceLocation original, ResourceLocation target) {
        this.original = original;
        this.target = target;
    }

    public ResourceLocation getOriginalLocation() { return original; }
    public ResourceLocation getTargetLocation() { return target; }

    /** The loaded target sprite; null while no texture atlas is loaded. */
    public TextureAtlasSprite getTarget() {
        return null;
    }
}
