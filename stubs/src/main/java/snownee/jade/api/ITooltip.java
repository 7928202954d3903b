// Stand-in for Jade's ITooltip (outside mod): only what this project calls.
// The tooltip being built: a list of lines, each a list of elements.
package snownee.jade.api;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    /** Adds a new line holding the text. */
    void add(Component text);

    /** Adds the element on a new line at the given line index. */
    void add(int index, IElement element);

    /** Every element carrying the tag. */
    List<IElement> get(ResourceLocation tag);

    /** Removes every element carrying the tag. */
    void remove(ResourceLocation tag);

    boolean isEmpty();
}
