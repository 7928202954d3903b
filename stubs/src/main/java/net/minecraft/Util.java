// Stand-in for Minecraft's Util (host program): only what this project calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class Util {
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
    public static long m_137550_() { return getMillis(); }

    // Each argument's result is computed once and kept.
    public static <T, R> Function<T, R> memoize(Function<T, R> f) {
        Map<T, R> cache = new ConcurrentHashMap<>();
        return t -> cache.computeIfAbsent(t, f);
    }

    public static <T, R> Function<T, R> m_143827_(Function<T, R> f) { return memoize(f); }

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
