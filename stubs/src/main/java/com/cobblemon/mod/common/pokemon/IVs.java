// Stand-in for Cobblemon's IVs (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import java.util.HashMap;
import java.util.Map;

/** Individual values, 0..31 per stat (0 when unset). */
public class IVs {
    private final Map<Stat, Integer> values = new HashMap<>();

    public Integer get(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void set(Stat stat, int value) {
        values.put(stat, Math.max(0, Math.min(31, value)));
    }
}
