/*
 * Holds an ordered list of gem stacks and converts it to and from NBT for saving and to and from a
 * network buffer for syncing. Every conversion keeps the entries in order, so an entry's index
 * survives save/load and write/read.
 */
package com.jalvedex.apokinetics.content.socket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class MachineSocketData {
    private static final String GEMS = "Gems";

    private final List<ItemStack> gems = new ArrayList<>();

    public MachineSocketData() {
    }

    /**
     * Builds a new list from the given stacks, each passed through m_41777_. The caller's list
     * itself is not kept.
     */
    public MachineSocketData(List<ItemStack> gems) {
        for (ItemStack gem : gems)
            this.gems.add(gem.m_41777_());
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this data.
     */
    public List<ItemStack> gems() {
        return gems;
    }

    public boolean hasAnyGems() {
        return gems.stream().anyMatch(stack -> !stack.m_41619_());
    }

    /**
     * Pads with ItemStack.f_41583_, or drops entries from the end, until the list has exactly size
     * entries. For example, 2 entries resized to 4 gain two padding entries, and resized to 1 they
     * lose the last one.
     */
    public void resize(int size) {
        while (gems.size() < size)
            gems.add(ItemStack.f_41583_);
        while (gems.size() > size)
            gems.remove(gems.size() - 1);
    }

    /**
     * Goes through the copying constructor, so the copy gets its own list.
     */
    public MachineSocketData copy() {
        return new MachineSocketData(gems);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();

        for (ItemStack stack : gems) {
            // Stacks for which m_41619_ holds are written as a bare compound instead of being
            // skipped, so later entries keep their positions when loaded.
            list.add(stack.m_41619_() ? new CompoundTag() : stack.m_41739_(new CompoundTag()));
        }

        tag.m_128365_(GEMS, list);
        return tag;
    }

    public static MachineSocketData load(CompoundTag tag) {
        MachineSocketData data = new MachineSocketData();
        // 10 = compound tag type
        ListTag list = tag.m_128437_(GEMS, 10);

        // Each entry becomes one stack, in order. Nothing is resized here, so the length is
        // whatever was saved.
        for (Tag entry : list)
            data.gems.add(ItemStack.m_41712_((CompoundTag) entry));
        return data;
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(gems.size());
        for (ItemStack gem : gems)
            buf.m_130055_(gem);
    }

    public static MachineSocketData read(FriendlyByteBuf buf) {
        // Clamps the announced count into 0..64, so a corrupt length cannot drive a huge
        // allocation or loop. For example, 1000 becomes 64 and -5 becomes 0.
        int size = Math.max(0, Math.min(64, buf.m_130242_()));
        List<ItemStack> gems = new ArrayList<>(size);

        for (int i = 0; i < size; i++)
            gems.add(buf.m_130267_());
        return new MachineSocketData(gems);
    }
}
