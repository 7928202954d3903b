// Stand-in for Minecraft's Component (host program): only what this project calls.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    List<Component> getSiblings();

    Style getStyle();

    default Style m_7383_() { return getStyle(); }

    // The plain text of this component and its siblings, translations resolved.
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().text());
        for (Component sibling : getSiblings())
            out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent plainCopy() { return MutableComponent.create(getContents()); }

    default MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        copy.getSiblings().addAll(getSiblings());
        return copy;
    }

    default MutableComponent m_6881_() { return copy(); }

    static MutableComponent literal(String text) { return MutableComponent.create(new PlainTextContents(text)); }
    static MutableComponent m_237113_(String text) { return literal(text); }

    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, new Object[0])); }
    static MutableComponent m_237115_(String key) { return translatable(key); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, args)); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }

    static MutableComponent empty() { return literal(""); }
    static MutableComponent m_237119_() { return empty(); }
}
