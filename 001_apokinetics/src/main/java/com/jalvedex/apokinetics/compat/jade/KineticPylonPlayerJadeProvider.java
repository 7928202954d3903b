/*
 * Adds a Jade line to a player entity that a Quanta pylon is buffing. On the server,
 * appendServerData asks KineticPylonManager for the Quanta source at the player's position, taken
 * from m_9236_ and m_20183_. It stores that source's bonus fraction and formatted position. On the
 * client, appendTooltip shows them as a gem-stats increase. HAS_QUANTA is written only when a
 * source is found, so non-player entities and players outside any pylon's reach get no line.
 */
package com.jalvedex.apokinetics.compat.jade;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum KineticPylonPlayerJadeProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {
	INSTANCE;

	private static final String HAS_QUANTA = "ApokineticsHasPylonQuanta";
	/**
	 * This key text is the same as the block provider's QUANTA_BONUS, but here it is written for
	 * an entity accessor rather than a block.
	 */
	private static final String QUANTA_BONUS = "ApokineticsPylonQuantaBonus";
	private static final String QUANTA_SOURCE = "ApokineticsPylonQuantaSource";

	@Override
	public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
		// Stops when Jade support is off or when the server found no Quanta source for this
		// entity.
		if (!AKConfig.ENABLE_JADE.get() || !accessor.getServerData().m_128471_(HAS_QUANTA)) {
			return;
		}
		tooltip.add(Component.m_237113_("Quanta Pylon: +"
				+ formatPercent(accessor.getServerData().m_128459_(QUANTA_BONUS))
				+ " gem stats from " + accessor.getServerData().m_128461_(QUANTA_SOURCE))
			.m_130940_(ChatFormatting.GOLD));
	}

	@Override
	public void appendServerData(CompoundTag data, EntityAccessor accessor) {
		if (!(accessor.getEntity() instanceof Player player)) {
			return;
		}

		Optional<KineticPylonManager.Source> source = KineticPylonManager.sourceFor(player.m_9236_(),
			player.m_20183_(), KineticPylonManager.Energy.QUANTA);
		if (source.isEmpty()) {
			return;
		}

		data.m_128379_(HAS_QUANTA, true);
		// The bonus is stored as a fraction and turned into a percent only on display.
		data.m_128347_(QUANTA_BONUS, source.get().bonus());
		data.m_128359_(QUANTA_SOURCE, formatPos(source.get().pos()));
	}

	@Override
	public ResourceLocation getUid() {
		return ApokineticsJadePlugin.KINETIC_PYLON_PLAYER;
	}

	private static String formatPercent(double bonus) {
		// Same rounding as the pylon block provider: 0.05 * 10000 = 500, divided by 100.0 gives
		// "5.0%".
		return Math.round(bonus * 10_000.0) / 100.0 + "%";
	}

	private static String formatPos(BlockPos pos) {
		return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
	}
}
