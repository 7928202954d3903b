// Stand-in for Create's SimpleRegistry (outside mod): only what this project calls.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

/** A plain map from keys (blocks, types) to values, filled by registration. */
public class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new HashMap<>();

    public void register(K key, V value) {
        entries.put(key, value);
    }

    public V get(K key) {
        return entries.get(key);
    }
}
