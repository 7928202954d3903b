// Stand-in for Jade's IElement (outside mod): only what this project calls.
// One piece of a tooltip line, with its alignment, offset, size and tag.
package snownee.jade.api.ui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;

public interface IElement {
    enum Align { LEFT, CENTER, RIGHT }

    IElement align(Align align);
    Align getAlignment();

    IElement translate(Vec2 translation);
    Vec2 getTranslation();

    IElement tag(ResourceLocation tag);
    ResourceLocation getTag();

    IElement size(Vec2 size);
    Vec2 getSize();
}
