// Stand-in for Minecraft's MutableComponent (host program): only what this project calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }

    @Override public ComponentContents getContents() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) { return append(sibling); }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent m_130946_(String text) { return append(text); }

    public MutableComponent withStyle(UnaryOperator<Style> change) { return setStyle(change.apply(style)); }
    public MutableComponent m_130938_(UnaryOperator<Style> change) { return withStyle(change); }
    public MutableComponent withStyle(Style added) { return setStyle(added.applyTo(style)); }
    public MutableComponent m_130948_(Style added) { return withStyle(added); }
    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(style.applyFormats(formats)); }
    public MutableComponent m_130944_(ChatFormatting... formats) { return withStyle(formats); }
    public MutableComponent withStyle(ChatFormatting format) { return setStyle(style.applyFormats(format)); }
    public MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.contents.equals(contents) && m.style.equals(style) && m.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }

    /**
     * This stub gives the plain text; Minecraft's toString gives a debug form with contents, style
     * and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
