/*
 * Summarises, for Jade, the machine gems socketed into a block. appendServerData resolves the
 * looked-at block entity through MachineSocketTarget, checks its state with MachineCompatibility
 * and reads its MachineSocketData, looking only at sockets below the active count. It then builds
 * two finished strings, the gem list grouped by gem and rarity and the active bonuses from
 * MachineGemEffects, so appendTooltip only prints them. The socket count and allowed-machine text
 * are stored as well but shown only when m_6144_ holds for the viewing player.
 */
package com.jalvedex.apokinetics.compat.jade;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.socket.MachineCompatibility;
import com.jalvedex.apokinetics.content.socket.MachineGemEffects;
import com.jalvedex.apokinetics.content.socket.MachineSocketContainer;
import com.jalvedex.apokinetics.content.socket.MachineSocketData;
import com.jalvedex.apokinetics.content.socket.MachineSocketStorage;
import com.jalvedex.apokinetics.content.socket.MachineSocketTarget;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum MachineSocketJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
	INSTANCE;

	/**
	 * Tag keys written by appendServerData and read by appendTooltip; GEMS and BONUSES hold
	 * preformatted text.
	 */
	private static final String HAS_SOCKETS = "ApokineticsHasSockets";
	private static final String GEMS = "ApokineticsGems";
	private static final String BONUSES = "ApokineticsBonuses";
	private static final String SOCKET_COUNT = "ApokineticsSocketCount";
	private static final String ALLOWED = "ApokineticsAllowed";

	@Override
	public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
		if (!AKConfig.ENABLE_JADE.get() || !accessor.getServerData().m_128471_(HAS_SOCKETS)) {
			return;
		}

		tooltip.add(Component.m_237115_("container.apokinetics.machine_socket")
			.m_130940_(ChatFormatting.LIGHT_PURPLE));

		String gems = accessor.getServerData().m_128461_(GEMS);
		// Either string can be blank, for example when no active stack is a machine gem, and a
		// blank string adds no line.
		if (!gems.isBlank()) {
			tooltip.add(Component.m_237113_(gems).m_130940_(ChatFormatting.GRAY));
		}

		String bonuses = accessor.getServerData().m_128461_(BONUSES);
		if (!bonuses.isBlank()) {
			tooltip.add(Component.m_237113_(bonuses).m_130940_(ChatFormatting.DARK_PURPLE));
		}

		if (accessor.getPlayer().m_6144_()) {
			tooltip.add(Component.m_237113_("Sockets: " + accessor.getServerData().m_128451_(SOCKET_COUNT))
				.m_130940_(ChatFormatting.DARK_GRAY));
			tooltip.add(Component.m_237113_("Allowed: " + accessor.getServerData().m_128461_(ALLOWED))
				.m_130940_(ChatFormatting.DARK_GRAY));
		}
	}

	@Override
	public void appendServerData(CompoundTag data, BlockAccessor accessor) {
		// Every lookup below uses the resolved block entity. A null result or an unsocketable
		// block state writes nothing.
		BlockEntity blockEntity = MachineSocketTarget.resolve(accessor.getBlockEntity());
		if (blockEntity == null || !MachineCompatibility.isSocketable(blockEntity.m_58900_())) {
			return;
		}

		MachineSocketData socketData = MachineSocketStorage.get(blockEntity);
		// Clamped so the loops never index past the stored list: with 3 active sockets and 2
		// stored stacks, only indexes 0 and 1 are read.
		int activeSockets = Math.min(MachineSocketContainer.activeSocketCount(blockEntity),
			socketData.gems().size());
		// If every active slot is empty, HAS_SOCKETS stays unset and the tooltip shows nothing.
		if (!hasActiveGems(socketData, activeSockets)) {
			return;
		}

		data.m_128379_(HAS_SOCKETS, true);
		data.m_128405_(SOCKET_COUNT, activeSockets);
		data.m_128359_(ALLOWED, MachineCompatibility.describeAllowed(blockEntity.m_58900_()));

		// LinkedHashMap keeps the order in which gems are first seen, so the list follows socket
		// order. Equal GemSummary keys, meaning the same gem at the same rarity, are merged into
		// one count.
		Map<GemSummary, Integer> gemCounts = new LinkedHashMap<>();
		for (int i = 0; i < activeSockets; i++) {
			ItemStack stack = socketData.gems().get(i);
			// Stacks that are not machine gems are skipped and do not appear in the count.
			ApotheosisGemCompat.getMachineGem(stack).ifPresent(gem -> {
				GemSummary summary = new GemSummary(gem, ApotheosisGemCompat.getPurity(stack));
				gemCounts.merge(summary, 1, Integer::sum);
			});
		}
		data.m_128359_(GEMS, describeGems(gemCounts));

		StringBuilder bonuses = new StringBuilder();
		// Joins each active bonus as "name: summary", separated by ", ", into a single line.
		for (Map.Entry<MachineGem, Double> entry : MachineGemEffects.activeBonuses(blockEntity).entrySet()) {
			if (bonuses.length() > 0) {
				bonuses.append(", ");
			}
			bonuses.append(entry.getKey().displayName())
				.append(": ")
				.append(MachineGemEffects.effectSummary(blockEntity, entry.getKey(), entry.getValue()));
		}
		data.m_128359_(BONUSES, bonuses.toString());
	}

	@Override
	public ResourceLocation getUid() {
		return ApokineticsJadePlugin.SOCKETS;
	}

	private static String describeGems(Map<GemSummary, Integer> gemCounts) {
		StringBuilder gems = new StringBuilder();
		for (Map.Entry<GemSummary, Integer> entry : gemCounts.entrySet()) {
			if (gems.length() > 0) {
				gems.append(", ");
			}
			GemSummary summary = entry.getKey();
			gems.append(summary.gem().displayName())
				.append(" (").append(ApotheosisGemCompat.rarityName(summary.rarity())).append(")");
			// A count of 1 has no suffix, so two sockets holding the same gem at the same rarity
			// read "name (rarity) x2".
			if (entry.getValue() > 1) {
				gems.append(" x").append(entry.getValue());
			}
		}
		return gems.toString();
	}

	private static boolean hasActiveGems(MachineSocketData data, int activeSockets) {
		// Returns at the first non-empty stack; zero active sockets gives false.
		for (int i = 0; i < activeSockets; i++) {
			if (!data.gems().get(i).m_41619_()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The record's equality covers both the gem and its rarity, which is what makes it work as the
	 * grouping key in gemCounts.
	 */
	private record GemSummary(MachineGem gem, LootRarity rarity) {
	}
}
