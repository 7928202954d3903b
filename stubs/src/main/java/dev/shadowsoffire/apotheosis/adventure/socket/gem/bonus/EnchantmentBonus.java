// Stand-in for Apotheosis's EnchantmentBonus (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/** Adds enchantment levels: to one enchantment (only if present when mustExist), or to all present ones when global. */
public class EnchantmentBonus extends GemBonus {
    protected Enchantment ench;
    protected boolean mustExist;
    protected boolean global;
    protected Map<LootRarity, Integer> values;

    public EnchantmentBonus(GemClass gemClass, Enchantment ench, boolean mustExist, boolean global, Map<LootRarity, Integer> values) {
        super(ResourceLocation.fromNamespaceAndPath("apotheosis", "enchantment"), gemClass);
        this.ench = ench;
        this.mustExist = mustExist;
        this.global = global;
        this.values = values;
    }

    @Override
    public void getEnchantmentLevels(ItemStack gem, LootRarity rarity, Map<Enchantment, Integer> enchantments) {
        int level = values.get(rarity);
        if (global) {
            for (Enchantment e : enchantments.keySet()) enchantments.computeIfPresent(e, (k, v) -> v > 0 ? v + level : 0);
        } else if (mustExist) {
            enchantments.computeIfPresent(ench, (k, v) -> v > 0 ? v + level : 0);
        } else {
            enchantments.merge(ench, level, Integer::sum);
        }
    }

    @Override
    public Component getSocketBonusTooltip(ItemStack gem, LootRarity rarity) {
        int level = values.get(rarity);
        String desc = "bonus." + getId() + ".desc" + (global ? ".global" : mustExist ? ".mustExist" : "");
        return Component.translatable(desc, level, Component.translatable("misc.apotheosis.level" + (level > 1 ? ".many" : "")),
            Component.translatable(ench.m_44704_()));
    }

    @Override public EnchantmentBonus validate() { return this; }
    @Override public int getNumberOfUUIDs() { return 0; }
    @Override public boolean supports(LootRarity rarity) { return values.containsKey(rarity); }
    /** Bonuses of this type are built in code here, not read from gem data. */
    @Override public Codec<? extends GemBonus> getCodec() { throw new UnsupportedOperationException(getId() + " has no data codec in the stand-in"); }
}
