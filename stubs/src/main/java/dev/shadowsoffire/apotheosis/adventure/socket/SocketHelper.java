// Stand-in for Apotheosis's SocketHelper (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/** Socket count ("sockets") and socketed gems ("gems") in a stack's affix data. */
public class SocketHelper {
    public static final String SOCKETS = "sockets";
    public static final String GEMS = "gems";

    /**
     * Returns the stored count as it is; Apotheosis posts an event here that lets other code
     * change the count, which this stub does not.
     */
    public static int getSockets(ItemStack stack) {
        CompoundTag data = stack.isEmpty() ? null : AffixHelper.getAffixData(stack);
        return data == null ? 0 : data.getInt(SOCKETS);
    }

    public static void setSockets(ItemStack stack, int sockets) {
        AffixHelper.getOrCreateAffixData(stack).putInt(SOCKETS, sockets);
    }

    public static SocketedGems getGems(ItemStack stack) {
        int size = getSockets(stack);
        if (size <= 0) return SocketedGems.EMPTY;
        CompoundTag data = AffixHelper.getAffixData(stack);
        ListTag list = data == null ? new ListTag() : data.getList(GEMS, Tag.TAG_COMPOUND);
        List<GemInstance> gems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ItemStack gem = i < list.size() ? ItemStack.of(list.getCompound(i)) : ItemStack.EMPTY;
            gems.add(GemInstance.socketed(stack, gem));
        }
        return new SocketedGems(gems);
    }

    public static void setGems(ItemStack stack, List<ItemStack> gems) {
        ListTag list = new ListTag();
        for (ItemStack g : gems) list.add(g.m_41739_(new CompoundTag()));
        AffixHelper.getOrCreateAffixData(stack).put(GEMS, list);
    }
}
