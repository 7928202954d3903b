// Stand-in for Minecraft's CompoundTag (host program): only what this project calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        // Entries keep insertion order in this stub, so write, toString and getAllKeys follow the
        // order of the puts; Minecraft's CompoundTag keeps a HashMap, whose order does not follow
        // insertion.
        this(new LinkedHashMap<>());
    }

    private CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    static CompoundTag read(DataInput in, int depth) throws IOException {
        CompoundTag tag = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != TAG_END) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.readPayload(type, in, depth + 1));
        }
        return tag;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copied = new LinkedHashMap<>();
        tags.forEach((k, v) -> copied.put(k, v.copy()));
        return new CompoundTag(copied);
    }

    public CompoundTag m_6426_() { return copy(); }

    @Override public String getAsString() { return toString(); }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean m_128456_() { return isEmpty(); }

    public Tag get(String key) { return tags.get(key); }

    public byte getTagType(String key) {
        Tag t = tags.get(key);
        return t == null ? TAG_END : t.getId();
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean m_128441_(String key) { return contains(key); }

    public boolean contains(String key, int type) {
        byte actual = getTagType(key);
        if (actual == type) return true;
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    public boolean m_128425_(String key, int type) { return contains(key, type); }

    public void remove(String key) { tags.remove(key); }
    public void m_128473_(String key) { remove(key); }

    // Copies every entry of the other compound in; nested compounds are merged, not replaced.
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag mine = tags.get(e.getKey());
            if (e.getValue() instanceof CompoundTag theirs && mine instanceof CompoundTag ours) ours.merge(theirs);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }

    public Tag put(String key, Tag value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) { return put(key, value); }

    public void putByte(String key, byte v) { tags.put(key, NumericTag.of(v)); }
    public void putInt(String key, int v) { tags.put(key, NumericTag.of(v)); }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public void putLong(String key, long v) { tags.put(key, NumericTag.of(v)); }
    public void m_128356_(String key, long v) { putLong(key, v); }
    public void putFloat(String key, float v) { tags.put(key, NumericTag.of(v)); }
    public void m_128350_(String key, float v) { putFloat(key, v); }
    public void putDouble(String key, double v) { tags.put(key, NumericTag.of(v)); }
    public void m_128347_(String key, double v) { putDouble(key, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void m_128379_(String key, boolean v) { putBoolean(key, v); }
    public void putString(String key, String v) { tags.put(key, StringTag.valueOf(v)); }
    public void m_128359_(String key, String v) { putString(key, v); }
    public void putIntArray(String key, int[] v) { tags.put(key, ArrayTag.of(v)); }

    // A UUID is kept as four ints, most significant first.
    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof ArrayTag a && a.getId() == TAG_INT_ARRAY && a.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte getByte(String key) { NumericTag n = number(key); return n == null ? 0 : n.getAsByte(); }
    public int getInt(String key) { NumericTag n = number(key); return n == null ? 0 : n.getAsInt(); }
    public int m_128451_(String key) { return getInt(key); }
    public long getLong(String key) { NumericTag n = number(key); return n == null ? 0L : n.getAsLong(); }
    public long m_128454_(String key) { return getLong(key); }
    public float getFloat(String key) { NumericTag n = number(key); return n == null ? 0F : n.getAsFloat(); }
    public float m_128457_(String key) { return getFloat(key); }
    public double getDouble(String key) { NumericTag n = number(key); return n == null ? 0D : n.getAsDouble(); }
    public double m_128459_(String key) { return getDouble(key); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public boolean m_128471_(String key) { return getBoolean(key); }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public String m_128461_(String key) { return getString(key); }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof ArrayTag a && a.getId() == TAG_INT_ARRAY ? a.getAsIntArray() : new int[0];
    }

    // A missing entry gives a new empty compound that is not attached to this one.
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public CompoundTag m_128469_(String key) { return getCompound(key); }

    // The list under the key when its elements have the given type (or it is empty), else a new empty list.
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    public ListTag m_128437_(String key, int elementType) { return getList(key, elementType); }

    @Override
    public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        // Keys come out in map order and unquoted here, whereas Minecraft's text form sorts the
        // keys and quotes any key that needs it.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
