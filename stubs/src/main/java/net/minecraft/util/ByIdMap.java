// Stand-in for Minecraft's ByIdMap (host program): only what this project calls.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public class ByIdMap {
    public enum OutOfBoundsStrategy { ZERO, WRAP, CLAMP }

    // Values are looked up by their id, which must run 0..n-1 without gaps.
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idGetter, T[] values, OutOfBoundsStrategy strategy) {
        int n = values.length;
        if (n == 0) throw new IllegalArgumentException("Empty value list");
        Object[] byId = new Object[n];
        for (T v : values) {
            int id = idGetter.applyAsInt(v);
            if (id < 0 || id >= n || byId[id] != null) throw new IllegalArgumentException("Ids are not continuous: " + id);
            byId[id] = v;
        }
        @SuppressWarnings("unchecked")
        T[] table = (T[]) byId;
        return id -> switch (strategy) {
            case ZERO -> id >= 0 && id < n ? table[id] : table[0];
            case WRAP -> table[Math.floorMod(id, n)];
            case CLAMP -> table[Math.max(0, Math.min(id, n - 1))];
        };
    }
}
