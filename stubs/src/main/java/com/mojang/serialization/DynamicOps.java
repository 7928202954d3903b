// Stand-in for Mojang's DynamicOps (library of the host program): only what this project calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/**
 * A data format that codecs write to and read from (JSON through JsonOps, NBT through NbtOps).
 * Maps are keyed by strings. createNumeric gets the boxed Java number of the value (Integer,
 * Float, Long, Double...), so a format with typed numbers can pick its type from the box.
 */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    /**
     * Tests intValue; the library tests byteValue, so 256 differs.
     */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.intValue() != 0);
    }
}
