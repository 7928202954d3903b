// Stand-in for Minecraft's TextureSlot (host program): only what this project calls.
package net.minecraft.data.models.model;

/** A texture variable a model template fills, by its JSON name. */
public final class TextureSlot {
    public static final TextureSlot ALL = new TextureSlot("all");
    public static final TextureSlot CROSS = new TextureSlot("cross");
    public static final TextureSlot LAYER0 = new TextureSlot("layer0");

    private final String id;

    private TextureSlot(String id) {
        this.id = id;
    }

    public static TextureSlot create(String id) {
        return new TextureSlot(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
