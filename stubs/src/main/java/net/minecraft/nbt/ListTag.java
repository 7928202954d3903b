// Stand-in for Minecraft's ListTag (host program): only what this project calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// All elements share one tag type; the type is set by the first element added.
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    static ListTag read(DataInput in, int depth) throws IOException {
        byte elementType = in.readByte();
        int n = in.readInt();
        ListTag tag = new ListTag();
        tag.type = n > 0 ? elementType : TAG_END;
        for (int i = 0; i < n; i++)
            tag.list.add(Tag.readPayload(elementType, in, depth + 1));
        return tag;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list)
            t.write(out);
    }

    @Override public byte getId() { return TAG_LIST; }

    public int getElementType() { return type; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        copy.type = type;
        for (Tag t : list)
            copy.list.add(t.copy());
        return copy;
    }

    @Override public String getAsString() { return toString(); }

    /**
     * An end tag is taken as a list element here, while Minecraft refuses to add one.
     */
    private void accept(Tag t) {
        if (list.isEmpty()) type = t.getId();
        else if (t.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
    }

    @Override public int size() { return list.size(); }
    @Override public Tag get(int i) { return list.get(i); }

    @Override
    public Tag set(int i, Tag t) {
        // On a one-element list, set just takes the new tag's type here; Minecraft throws when
        // that tag's type differs from the list's.
        if (list.size() > 1) accept(t);
        else type = t.getId();
        return list.set(i, t);
    }

    @Override
    public void add(int i, Tag t) {
        accept(t);
        list.add(i, t);
    }

    @Override
    public Tag remove(int i) {
        Tag removed = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return removed;
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public CompoundTag m_128728_(int i) { return getCompound(i); }

    public int getInt(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n && n.getId() == TAG_INT ? n.getAsInt() : 0;
    }

    @Override
    public boolean equals(Object o) { return o == this || o instanceof ListTag l && l.list.equals(list); }

    @Override
    public int hashCode() { return list.hashCode(); }

    @Override
    public String toString() { return list.toString(); }
}
