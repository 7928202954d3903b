// Stand-in for Apotheosis's GemItem (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The gem item; which gem it is lives in the stack's NBT ("gem"). */
public class GemItem extends Item {
    public static final String GEM = "gem";

    public GemItem(Item.Properties properties) {
        super(properties);
    }

    public static DynamicHolder<Gem> getGem(ItemStack stack) {
        CompoundTag tag = stack.isEmpty() ? null : stack.getTag();
        if (tag == null || !tag.contains(GEM)) return GemRegistry.INSTANCE.emptyHolder();
        ResourceLocation id = ResourceLocation.tryParse(tag.getString(GEM));
        return id == null ? GemRegistry.INSTANCE.emptyHolder() : GemRegistry.INSTANCE.holder(id);
    }

    public static void setGem(ItemStack stack, Gem gem) {
        stack.getOrCreateTag().putString(GEM, gem.getId().toString());
    }

    /** Modifier UUIDs of the gem, one per modifier its bonuses need, fixed by the gem id. */
    public static List<UUID> getUUIDs(ItemStack stack) {
        DynamicHolder<Gem> holder = getGem(stack);
        int count = 1;
        if (holder.isBound()) for (GemBonus b : holder.get().getBonuses()) count = Math.max(count, b.getNumberOfUUIDs());
        List<UUID> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) ids.add(UUID.nameUUIDFromBytes((holder.getId() + "#" + i).getBytes(StandardCharsets.UTF_8)));
        return ids;
    }
}
