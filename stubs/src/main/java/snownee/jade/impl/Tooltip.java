// Stand-in for Jade's Tooltip (outside mod): only what this project calls.
// Holds the lines a tooltip was built with.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.IElement;
import snownee.jade.impl.ui.TextElement;

public class Tooltip implements ITooltip {
    public final List<List<IElement>> lines = new ArrayList<>();

    @Override
    public void add(Component text) {
        lines.add(new ArrayList<>(List.of(new TextElement(text))));
    }

    @Override
    public void add(int index, IElement element) {
        lines.add(index, new ArrayList<>(List.of(element)));
    }

    @Override
    public List<IElement> get(ResourceLocation tag) {
        List<IElement> found = new ArrayList<>();
        for (List<IElement> line : lines) {
            for (IElement element : line) if (tag.equals(element.getTag())) found.add(element);
        }
        return found;
    }

    @Override
    public void remove(ResourceLocation tag) {
        for (List<IElement> line : lines) line.removeIf(element -> tag.equals(element.getTag()));
        lines.removeIf(List::isEmpty);
    }

    @Override
    public boolean isEmpty() { return lines.isEmpty(); }
}
