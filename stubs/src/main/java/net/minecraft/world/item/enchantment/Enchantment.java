// Stand-in for Minecraft's Enchantment (host program): only what this project calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/** An enchantment: its name and how its level is shown. */
public class Enchantment {
    private final int maxLevel;
    private final boolean curse;

    public Enchantment(int maxLevel, boolean curse) {
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    /** "enchantment.namespace.path" from the registry name. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.getOrCreate(Registries.ENCHANTMENT).getKey(this);
        // An unregistered enchantment gives "enchantment.unregistered" here; Minecraft gives
        // "enchantment.unregistered_sadface".
        return id == null ? "enchantment.unregistered" : "enchantment." + id.getNamespace() + "." + id.getPath();
    }

    public String m_44704_() {
        return getDescriptionId();
    }

    /** The name, in red for curses and grey otherwise, followed by the level unless it is 1 of 1. */
    public Component getFullname(int level) {
        MutableComponent name = Component.translatable(getDescriptionId());
        name.withStyle(curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || maxLevel != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
        return name;
    }

    public Component m_44700_(int level) {
        return getFullname(level);
    }
}
