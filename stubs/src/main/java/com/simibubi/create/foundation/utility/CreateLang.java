// Stand-in for Create's CreateLang (outside mod): only what this project calls.
package com.simibubi.create.foundation.utility;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class CreateLang {
    public static LangBuilder builder() {
        return new LangBuilder();
    }

    /** Builds one line of text from parts. */
    public static class LangBuilder {
        private MutableComponent component;

        public LangBuilder add(Component part) {
            if (component == null) component = Component.empty();
            component.append(part);
            return this;
        }

        public MutableComponent component() {
            return component == null ? Component.empty() : component;
        }

        /** Adds the line to a goggle tooltip, indented by four spaces as goggle lines are. */
        public void forGoggles(List<? super MutableComponent> tooltip) {
            forGoggles(tooltip, 0);
        }

        public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
            tooltip.add(Component.literal(" ".repeat(4 + indents)).append(component()));
        }
    }
}
