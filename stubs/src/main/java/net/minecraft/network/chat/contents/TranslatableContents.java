// Stand-in for Minecraft's TranslatableContents (host program): only what this project calls.
package net.minecraft.network.chat.contents;

import java.util.IllegalFormatException;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    public Object[] getArgs() { return args; }

    // The loaded translation with %s / %1$s filled; the key itself when none is loaded.
    @Override
    public String text() {
        String pattern = Language.getInstance().getOrDefault(key, key);
        // Without arguments the pattern is not formatted here, so %% stays doubled; the game
        // prints one %.
        if (args.length == 0) return pattern;
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            plain[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(pattern, plain);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && java.util.Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() { return key.hashCode() * 31 + java.util.Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}"; }
}
