// Stand-in for Minecraft's Language (host program): only what this project calls.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

// The translations the host has loaded (the loader stand-in fills them from the mods' lang files).
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public void putAll(Map<String, String> more) { entries.putAll(more); }

    public boolean has(String key) { return entries.containsKey(key); }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
}
