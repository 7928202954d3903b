/*
 * Supplies Jade tooltip lines for the apokinetic table block. On the server, appendServerData
 * reads the held gem stack from ApokineticTableBlockEntity and derives its rotation progress,
 * level and bonus through GemRotation, storing each value under one of the key constants. On the
 * client, appendTooltip reads those same keys back and turns them into coloured lines. The two
 * methods share only these string keys, so a key renamed on one side alone leaves that line blank.
 * IS_TABLE is written only for a table block entity, which is how appendTooltip skips every other
 * block.
 */
package com.jalvedex.apokinetics.compat.jade;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.jalvedex.apokinetics.content.table.ApokineticTableBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum ApokineticTableJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
	INSTANCE;

	/**
	 * Each constant is a tag key written by appendServerData and read back by appendTooltip.
	 */
	private static final String IS_TABLE = "ApokineticsIsTable";
	private static final String GEM_NAME = "ApokineticsTableGem";
	private static final String RPM = "ApokineticsTableRpm";
	private static final String ROTATION = "ApokineticsTableRotation";
	private static final String ROTATION_REQUIRED = "ApokineticsTableRotationRequired";
	private static final String LEVEL = "ApokineticsTableLevel";
	private static final String MAX_LEVEL = "ApokineticsTableMaxLevel";
	private static final String NEXT = "ApokineticsTableNext";
	private static final String BONUS = "ApokineticsTableBonus";

	@Override
	public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
		// Stops when Jade support is off in AKConfig or when the server did not flag this block as
		// a table.
		if (!AKConfig.ENABLE_JADE.get() || !accessor.getServerData().m_128471_(IS_TABLE)) {
			return;
		}

		tooltip.add(Component.m_237115_("container.apokinetics.apokinetic_table")
			.m_130940_(ChatFormatting.LIGHT_PURPLE));

		// A blank name means the table holds nothing, because appendServerData writes an empty
		// string for an empty stack.
		String gem = accessor.getServerData().m_128461_(GEM_NAME);
		tooltip.add(Component.m_237113_(gem.isBlank() ? "Gem: Empty" : "Gem: " + gem)
			.m_130940_(ChatFormatting.GRAY));

		tooltip.add(Component.m_237113_("RPM: " + accessor.getServerData().m_128451_(RPM))
			.m_130940_(ChatFormatting.AQUA));

		// A negative requirement is shown as max level in place of a "progress / requirement"
		// fraction, and both sides of that fraction go through GemRotation.format.
		long required = accessor.getServerData().m_128454_(ROTATION_REQUIRED);
		tooltip.add(Component.m_237113_(required < 0 ? "Rotation: Max Level"
				: "Rotation: " + GemRotation.format(accessor.getServerData().m_128454_(ROTATION)) + " / " + GemRotation.format(required))
			.m_130940_(ChatFormatting.DARK_PURPLE));

		tooltip.add(Component.m_237113_("Level: " + accessor.getServerData().m_128451_(LEVEL)
				+ "/" + accessor.getServerData().m_128451_(MAX_LEVEL))
			.m_130940_(ChatFormatting.LIGHT_PURPLE));

		// The next-level and bonus lines are added only when m_6144_ holds for the viewing player.
		if (accessor.getPlayer().m_6144_()) {
			long next = accessor.getServerData().m_128454_(NEXT);
			tooltip.add(Component.m_237113_(next < 0 ? "Next: Max Level" : "Next: " + GemRotation.format(next))
				.m_130940_(ChatFormatting.DARK_GRAY));
			tooltip.add(Component.m_237113_("Bonus: " + accessor.getServerData().m_128461_(BONUS))
				.m_130940_(ChatFormatting.DARK_GRAY));
		}
	}

	@Override
	public void appendServerData(CompoundTag data, BlockAccessor accessor) {
		if (!(accessor.getBlockEntity() instanceof ApokineticTableBlockEntity table)) {
			return;
		}

		ItemStack stack = table.getHeldStack();
		// Every rotation value written below is derived from this single total, so the values in
		// one sync agree with each other.
		long rotation = GemRotation.get(stack);

		data.m_128379_(IS_TABLE, true);
		data.m_128359_(GEM_NAME, stack.m_41619_() ? "" : stack.m_41786_().getString());
		data.m_128405_(RPM, table.currentRpm());
		data.m_128356_(ROTATION, GemRotation.progressIntoLevel(rotation));
		data.m_128356_(ROTATION_REQUIRED, GemRotation.nextLevelRequirement(rotation));
		data.m_128405_(LEVEL, GemRotation.level(rotation));
		data.m_128405_(MAX_LEVEL, GemRotation.maxLevel());
		data.m_128356_(NEXT, GemRotation.remainingForNextLevel(rotation));
		// An empty stack reports "+0%" and does not call formatMultiplier.
		data.m_128359_(BONUS, stack.m_41619_() ? "+0%" : GemRotation.formatMultiplier(stack));
	}

	@Override
	public ResourceLocation getUid() {
		// Links this provider to the ID that ApokineticsJadePlugin registers as TABLE.
		return ApokineticsJadePlugin.TABLE;
	}
}
