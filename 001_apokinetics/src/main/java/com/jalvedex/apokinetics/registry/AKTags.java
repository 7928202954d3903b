/*
 * Declares two tag keys with names from Apokinetics.loc: a block tag for cold sources and an item
 * tag allowlisting items for a yielding bonus, filled by tag data.
 */
package com.jalvedex.apokinetics.registry;

import com.jalvedex.apokinetics.Apokinetics;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class AKTags {
    public static final TagKey<Block> COLD_SOURCES = TagKey.m_203882_(Registries.f_256747_, Apokinetics.loc("cold_sources"));
    public static final TagKey<Item> YIELDING_BONUS_ALLOWLIST = TagKey.m_203882_(Registries.f_256913_, Apokinetics.loc("yielding_bonus_allowlist"));
}
