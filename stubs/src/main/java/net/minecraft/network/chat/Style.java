// Stand-in for Minecraft's Style (host program): only what this project calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Unset parts are null; a style applied over another keeps the other's parts where it has none.
public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                    Boolean obfuscated, ClickEvent clickEvent, HoverEvent hoverEvent) {
    /**
     * No font or insertion is held here; the game's Style also has both and compares them in
     * equals.
     */
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null);

    public TextColor getColor() { return color; }
    public TextColor m_131135_() { return getColor(); }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public ClickEvent getClickEvent() { return clickEvent; }
    public ClickEvent m_131182_() { return getClickEvent(); }
    public HoverEvent getHoverEvent() { return hoverEvent; }

    public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withColor(ChatFormatting f) { return withColor(f == null || f.getColor() == null ? null : TextColor.fromRgb(f.getColor())); }
    public Style m_131140_(ChatFormatting f) { return withColor(f); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style m_131136_(Boolean b) { return withBold(b); }
    public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style withUnderlined(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent, hoverEvent); }
    public Style m_131162_(Boolean b) { return withUnderlined(b); }
    public Style withClickEvent(ClickEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent); }
    public Style m_131142_(ClickEvent e) { return withClickEvent(e); }
    public Style withHoverEvent(HoverEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e); }
    public Style m_131144_(HoverEvent e) { return withHoverEvent(e); }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) {
            s = switch (f) {
                case BOLD -> s.withBold(true);
                case ITALIC -> s.withItalic(true);
                case UNDERLINE -> s.withUnderlined(true);
                case STRIKETHROUGH -> new Style(s.color, s.bold, s.italic, s.underlined, true, s.obfuscated, s.clickEvent, s.hoverEvent);
                case OBFUSCATED -> new Style(s.color, s.bold, s.italic, s.underlined, s.strikethrough, true, s.clickEvent, s.hoverEvent);
                // Formats after RESET still apply here, whereas the game's applyFormats returns
                // the empty style at RESET and ignores the rest.
                case RESET -> EMPTY;
                // Colours become plain RGB values here, while the game keeps the named legacy
                // colour.
                default -> s.withColor(f);
            };
        }
        return s;
    }

    // This style's set parts over the given base.
    public Style applyTo(Style base) {
        return new Style(color != null ? color : base.color, bold != null ? bold : base.bold,
                italic != null ? italic : base.italic, underlined != null ? underlined : base.underlined,
                strikethrough != null ? strikethrough : base.strikethrough, obfuscated != null ? obfuscated : base.obfuscated,
                clickEvent != null ? clickEvent : base.clickEvent, hoverEvent != null ? hoverEvent : base.hoverEvent);
    }
}
