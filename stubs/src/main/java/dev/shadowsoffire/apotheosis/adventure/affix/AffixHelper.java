// Stand-in for Apotheosis's AffixHelper (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the affix data of a stack (NBT "affix_data"). */
public class AffixHelper {
    public static final String AFFIX_DATA = "affix_data";
    public static final String RARITY = "rarity";

    public static CompoundTag getAffixData(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.contains(AFFIX_DATA) ? tag.getCompound(AFFIX_DATA) : null;
    }

    public static CompoundTag getOrCreateAffixData(ItemStack stack) {
        CompoundTag tag = stack.getOrCreateTag();
        if (!tag.contains(AFFIX_DATA)) tag.put(AFFIX_DATA, new CompoundTag());
        return tag.getCompound(AFFIX_DATA);
    }

    public static DynamicHolder<LootRarity> getRarity(ItemStack stack) {
        CompoundTag data = stack.isEmpty() ? null : getAffixData(stack);
        if (data == null || !data.contains(RARITY)) return RarityRegistry.INSTANCE.emptyHolder();
        ResourceLocation id = ResourceLocation.tryParse(data.getString(RARITY));
        return id == null ? RarityRegistry.INSTANCE.emptyHolder() : RarityRegistry.INSTANCE.holder(id);
    }

    public static void setRarity(ItemStack stack, LootRarity rarity) {
        getOrCreateAffixData(stack).putString(RARITY, rarity.getId().toString());
    }
}
