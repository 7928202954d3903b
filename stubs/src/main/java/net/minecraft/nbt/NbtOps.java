// Stand-in for Minecraft's NbtOps (host program): only what this project calls.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override public Tag empty() { return EndTag.INSTANCE; }

    // The number tag type follows the Java box type.
    @Override
    public Tag createNumeric(Number v) {
        // This stub keeps the box type; Minecraft's NbtOps turns every number into a double tag.
        if (v instanceof Byte b) return NumericTag.of(b);
        if (v instanceof Short s) return NumericTag.of(s);
        if (v instanceof Integer i) return NumericTag.of(i);
        if (v instanceof Long l) return NumericTag.of(l);
        if (v instanceof Float f) return NumericTag.of(f);
        return NumericTag.of(v.doubleValue());
    }

    @Override public Tag createString(String v) { return StringTag.valueOf(v); }
    @Override public Tag createBoolean(boolean v) { return NumericTag.of((byte) (v ? 1 : 0)); }

    @Override
    public Tag createList(List<Tag> values) {
        // Always a ListTag here, and mixed element types throw; Minecraft makes an array tag when
        // the input is all bytes, all ints or all longs.
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(new ArrayList<>(l));
        if (input instanceof ArrayTag a) {
            List<Tag> out = new ArrayList<>();
            for (byte b : a.getAsByteArray()) out.add(NumericTag.of(b));
            for (int i : a.getAsIntArray()) out.add(NumericTag.of(i));
            for (long l : a.getAsLongArray()) out.add(NumericTag.of(l));
            return DataResult.success(out);
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> out = new LinkedHashMap<>();
        for (String key : c.getAllKeys()) out.put(key, c.get(key));
        return DataResult.success(out);
    }
}
