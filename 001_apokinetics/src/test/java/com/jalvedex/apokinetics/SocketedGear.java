/*
 * Builds an item that carries a socketed gem, set up the way Apotheosis's own data would set it
 * up, and reads a value back out of tooltip lines. make registers a loot category and a gem under
 * keys built from the given name. It makes an epic gem stack whose only bonus targets that
 * category. It then tags an iron ingot so that the category's predicate matches it, and fills the
 * ingot's one socket with the gem. goldQuanta is separate from make: it takes the argument of the
 * first gold-coloured tooltip part it finds.
 */
package com.jalvedex.apokinetics;

import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.AttributeBonus;
import dev.shadowsoffire.placebo.util.StepFunction;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * An item of a main-hand loot category of its own with one socket holding an epic gem that adds a flat amount to an
 * attribute (base 1), the gem and category given as Apotheosis's data would give them.
 */
public record SocketedGear(ItemStack item, ItemStack gem, Attribute attribute) {
    /**
     * The item joins the category only through the boolean tag under name. The predicate reads
     * that flag, and the ingot has it set to true below, so two calls with different names give
     * two categories that do not overlap.
     */
    public static SocketedGear make(String name, float amount) {
        LootRarity epic = RarityRegistry.INSTANCE.getValue(new ResourceLocation("apotheosis", "epic"));
        // The null check keeps untagged stacks, such as any plain item, from failing the
        // predicate. For a tagged stack, getBoolean gives false when the key is missing.
        LootCategory gear = LootCategory.register(LootCategory.NONE, name + "_gear",
                s -> s.getTag() != null && s.getTag().getBoolean(name), new EquipmentSlot[] {EquipmentSlot.MAINHAND});
        // A new Attribute instance is built here rather than taking a registered one. The record
        // hands back this same object, so tests can look up exactly the attribute the bonus
        // changes.
        Attribute attribute = new Attribute("attribute.name.generic.attack_damage", 1);
        // The bonus map has a value for the epic rarity only, and constant gives that same amount
        // at every step. For amount 5, an epic gem adds 5 to the attribute.
        Gem ruby = new Gem(List.of(new AttributeBonus(new GemClass("gear", Set.of(gear)), attribute, AttributeModifier.Operation.ADDITION,
                Map.of(epic, StepFunction.constant(amount)))));
        GemRegistry.INSTANCE.register(new ResourceLocation(name, "ruby"), ruby);
        ItemStack gem = new ItemStack(Adventure.Items.GEM.get());
        GemItem.setGem(gem, ruby);
        // The gem is set to epic because epic is the only rarity the bonus map gives a value for.
        AffixHelper.setRarity(gem, epic);
        ItemStack item = new ItemStack(Items.IRON_INGOT);
        item.getOrCreateTag().putBoolean(name, true);
        // The item gets exactly one socket, which the one-element gem list filled next occupies.
        SocketHelper.setSockets(item, 1);
        SocketHelper.setGems(item, List.of(gem));
        return new SocketedGear(item, gem, attribute);
    }

    /** The value in the first gold part of the lines: the quanta share that a pylon adds to a gem's bonus. */
    public static Object goldQuanta(List<Component> lines) {
        // The gold formatting colour is wrapped as a TextColor so it can be compared with equals
        // against each part's style colour.
        TextColor gold = TextColor.fromRgb(ChatFormatting.GOLD.getColor());
        // Only each line's siblings are searched, never the line's own root style. When no sibling
        // is gold, the test fails with an AssertionError that shows every line that was searched.
        Component quanta = lines.stream().flatMap(line -> line.getSiblings().stream())
                .filter(part -> gold.equals(part.getStyle().getColor())).findFirst().orElseThrow(() -> new AssertionError(lines));
        // The gold part is cast to translatable contents, and its first format argument is
        // returned as it is, not as formatted text.
        return ((TranslatableContents) quanta.getContents()).getArgs()[0];
    }
}
