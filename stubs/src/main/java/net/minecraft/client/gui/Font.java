// Stand-in for Minecraft's Font (host program): only what this project calls.
// A plain per-character measure: every character is CHAR_WIDTH pixels wide, lines are 9 high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;
    public final int f_92710_ = lineHeight;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }
    public int m_92895_(String text) { return width(text); }

    public int width(Component text) { return text == null ? 0 : width(text.getString()); }
    public int m_92852_(Component text) { return width(text); }

    public int width(FormattedCharSequence text) { return width(text.text()); }

    /** Draws the text into the buffer (a BufferSource keeps it as drawn); returns the x after it. */
    public int drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffer) {
        if (buffer instanceof MultiBufferSource.BufferSource source) source.drawnText().add(text);
        return (int) x + width(text) + (shadow ? 1 : 0);
    }

    /** The longest prefix of text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int fit = Math.max(0, maxWidth) / CHAR_WIDTH;
        int count = text.codePointCount(0, text.length());
        return fit >= count ? text : text.substring(0, text.offsetByCodePoints(0, fit));
    }
    public String m_92834_(String text, int maxWidth) { return plainSubstrByWidth(text, maxWidth); }

    /** Word-wraps the text into lines no wider than maxWidth (a word longer than a line is cut). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (line.length() > 0) { lines.add(sequence(line.toString())); line.setLength(0); }
                    lines.add(sequence(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                int needed = line.length() == 0 ? word.length() : line.length() + 1 + word.length();
                if (needed > perLine) {
                    lines.add(sequence(line.toString()));
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(sequence(line.toString()));
        }
        return lines;
    }
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) { return split(text, maxWidth); }

    private static FormattedCharSequence sequence(String text) { return () -> text; }
}
