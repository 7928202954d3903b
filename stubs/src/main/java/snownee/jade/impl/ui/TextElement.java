// Stand-in for Jade's TextElement (outside mod): only what this project calls.
// A text element; its natural size is the text's width on the client font and one line high.
package snownee.jade.impl.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import snownee.jade.api.ui.Element;

public class TextElement extends Element {
    public final Component text;

    public TextElement(Component text) {
        this.text = text;
    }

    @Override
    protected Vec2 getCachedSize() {
        Font font = new Font();
        return new Vec2(font.width(text), font.lineHeight - 1);
    }
}
