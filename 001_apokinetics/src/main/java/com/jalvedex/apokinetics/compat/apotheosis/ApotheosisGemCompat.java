/*
 * Bridges machine gems to Apotheosis gem items: it registers the machine bonus codec, reads a
 * stack's gem id and rarity, and builds gem stacks for a chosen gem and rarity. A rarity becomes a
 * level of ordinal plus one, never below 1, and that level picks both the scale factor and one of
 * six tier names, with levels above 6 treated as 6. The purity methods pass straight through to
 * the rarity ones.
 */
package com.jalvedex.apokinetics.compat.apotheosis;

import com.jalvedex.apokinetics.Apokinetics;
import com.jalvedex.apokinetics.content.MachineGem;

import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ApotheosisGemCompat {
    /**
     * Set after the first registration so further calls to registerCodecs do not register the
     * "machine" codec again.
     */
    private static boolean registered;

    private ApotheosisGemCompat() {
    }

    public static void registerCodecs() {
        if (registered) return;
        GemBonus.CODEC.register(Apokinetics.loc("machine"), MachineGemBonus.CODEC);
        registered = true;
    }

    /**
     * Empty when the stack has no bound gem or when MachineGem.byId knows no machine gem for that
     * id.
     */
    public static Optional<MachineGem> getMachineGem(ItemStack stack) {
        return getGemId(stack).flatMap(MachineGem::byId);
    }

    public static Optional<ResourceLocation> getGemId(ItemStack stack) {
        // A stack for which m_41619_ is true gives empty before the gem is read.
        if (stack.m_41619_()) return Optional.empty();
        DynamicHolder<Gem> gem = GemItem.getGem(stack);
        return gem.isBound() ? Optional.of(gem.getId()) : Optional.empty();
    }

    public static LootRarity getRarity(ItemStack stack) {
        DynamicHolder<LootRarity> rarity = AffixHelper.getRarity(stack);
        if (rarity.isBound()) return rarity.get();

        // An unbound rarity falls back to the first ordered rarity, or to null when the registry
        // lists none.
        List<DynamicHolder<LootRarity>> ordered = RarityRegistry.INSTANCE.getOrderedRarities();
        return ordered.isEmpty() ? null : ordered.get(0).get();
    }

    public static LootRarity getPurity(ItemStack stack) {
        return getRarity(stack);
    }

    public static int rarityLevel(LootRarity rarity) {
        // A null rarity counts as level 1.
        return rarity == null ? 1 : Math.max(1, rarity.ordinal() + 1);
    }

    public static int purityLevel(LootRarity rarity) {
        return rarityLevel(rarity);
    }

    public static double rarityScale(LootRarity rarity) {
        // For example, ordinal 2 gives level 3 and a factor of 0.85, while ordinal 7 gives level
        // 8, which is clamped to 6 and gives 1.50.
        int purity = Math.max(1, Math.min(6, rarityLevel(rarity)));
        return switch (purity) {
            case 1 -> 0.50D;
            case 2 -> 0.70D;
            case 3 -> 0.85D;
            case 4 -> 1.00D;
            case 5 -> 1.20D;
            default -> 1.50D;
        };
    }

    public static double purityScale(LootRarity rarity) {
        return rarityScale(rarity);
    }

    public static LootRarity rarityForLevel(int level) {
        List<DynamicHolder<LootRarity>> ordered = RarityRegistry.INSTANCE.getOrderedRarities();
        if (ordered.isEmpty()) return null;
        // Clamps level minus one into the list's index range, so level 0 picks index 0 and level 9
        // with six rarities picks index 5.
        int index = Math.max(0, Math.min(ordered.size() - 1, level - 1));
        return ordered.get(index).get();
    }

    public static LootRarity purityForLevel(int level) {
        return rarityForLevel(level);
    }

    public static String rarityName(LootRarity rarity) {
        return switch (Math.max(1, Math.min(6, purityLevel(rarity)))) {
            case 1 -> "cracked";
            case 2 -> "chipped";
            case 3 -> "flawed";
            case 4 -> "normal";
            case 5 -> "flawless";
            default -> "perfect";
        };
    }

    public static ItemStack gemStack(ResourceLocation gemId, LootRarity rarity) {
        Gem gem = GemRegistry.INSTANCE.getValue(gemId);
        // An id the gem registry does not know returns ItemStack.f_41583_ instead of a gem item.
        if (gem == null) return ItemStack.f_41583_;

        ItemStack stack = new ItemStack(Adventure.Items.GEM.get());
        GemItem.setGem(stack, gem);
        // A null rarity defaults to level 4, which is the fourth ordered rarity or the last one if
        // fewer exist; if the registry has none, the stack gets no rarity.
        LootRarity selected = rarity == null ? rarityForLevel(4) : rarity;
        if (selected != null) AffixHelper.setRarity(stack, selected);
        return stack;
    }

    public static ItemStack machineGemStack(MachineGem machineGem, LootRarity rarity) {
        return gemStack(machineGem.gemId(), rarity);
    }
}
