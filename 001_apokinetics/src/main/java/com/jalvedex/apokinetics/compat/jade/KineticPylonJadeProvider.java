/*
 * Provides Jade tooltips for two targets: a kinetic pylon block, and a Create kinetic machine that
 * a pylon is buffing. appendServerData takes one branch for each. For a KineticPylonBlockEntity it
 * writes the radius, the three energies, their source counts and the buff fractions. Otherwise it
 * resolves a KineticBlockEntity, using a steam engine's shaft, and asks KineticPylonManager for
 * the Eterna and Arcana sources that affect it. appendTooltip renders whichever flag was set,
 * IS_PYLON or HAS_MACHINE_BUFF, using the shared percent, stat and position formatters.
 */
package com.jalvedex.apokinetics.compat.jade;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonBlockEntity;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum KineticPylonJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
	INSTANCE;

	/**
	 * Tag keys shared by appendServerData and appendTooltip; the pylon branch and the machine
	 * branch each write their own subset.
	 */
	private static final String IS_PYLON = "ApokineticsIsKineticPylon";
	private static final String HAS_MACHINE_BUFF = "ApokineticsHasPylonMachineBuff";
	private static final String ETERNA = "ApokineticsPylonEterna";
	private static final String ARCANA = "ApokineticsPylonArcana";
	private static final String QUANTA = "ApokineticsPylonQuanta";
	private static final String ETERNA_SOURCES = "ApokineticsPylonEternaSources";
	private static final String ARCANA_SOURCES = "ApokineticsPylonArcanaSources";
	private static final String QUANTA_SOURCES = "ApokineticsPylonQuantaSources";
	private static final String RADIUS = "ApokineticsPylonRadius";
	private static final String ETERNA_BONUS = "ApokineticsPylonEternaBonus";
	private static final String ARCANA_BONUS = "ApokineticsPylonArcanaBonus";
	private static final String QUANTA_BONUS = "ApokineticsPylonQuantaBonus";
	private static final String STRESS_BONUS = "ApokineticsPylonStressBonus";
	private static final String CAPACITY_BONUS = "ApokineticsPylonCapacityBonus";
	private static final String STRESS_SOURCE = "ApokineticsPylonStressSource";
	private static final String CAPACITY_SOURCE = "ApokineticsPylonCapacitySource";

	@Override
	public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
		if (!AKConfig.ENABLE_JADE.get()) {
			return;
		}

		// The pylon branch returns before any machine data is written, so for one block at most
		// one of the two sections below is filled.
		CompoundTag data = accessor.getServerData();
		if (data.m_128471_(IS_PYLON)) {
			tooltip.add(Component.m_237115_("container.apokinetics.kinetic_pylon")
				.m_130940_(ChatFormatting.GOLD));
			tooltip.add(Component.m_237113_("Radius: " + data.m_128451_(RADIUS) + " blocks")
				.m_130940_(ChatFormatting.GRAY));
			addEnergyLine(tooltip, "Eterna", data.m_128457_(ETERNA), data.m_128451_(ETERNA_SOURCES),
				data.m_128459_(ETERNA_BONUS), ChatFormatting.AQUA);
			addEnergyLine(tooltip, "Arcana", data.m_128457_(ARCANA), data.m_128451_(ARCANA_SOURCES),
				data.m_128459_(ARCANA_BONUS), ChatFormatting.LIGHT_PURPLE);
			addEnergyLine(tooltip, "Quanta", data.m_128457_(QUANTA), data.m_128451_(QUANTA_SOURCES),
				data.m_128459_(QUANTA_BONUS), ChatFormatting.GOLD);
		}

		if (data.m_128471_(HAS_MACHINE_BUFF)) {
			// Only the source that was found is written, so the > 0 test keeps a line for a
			// missing source out of the tooltip.
			if (data.m_128459_(STRESS_BONUS) > 0.0) {
				tooltip.add(Component.m_237113_("Eterna Pylon: -"
						+ formatPercent(data.m_128459_(STRESS_BONUS)) + " stress from "
						+ data.m_128461_(STRESS_SOURCE))
					.m_130940_(ChatFormatting.AQUA));
			}
			if (data.m_128459_(CAPACITY_BONUS) > 0.0) {
				tooltip.add(Component.m_237113_("Arcana Pylon: +"
						+ formatPercent(data.m_128459_(CAPACITY_BONUS)) + " capacity from "
						+ data.m_128461_(CAPACITY_SOURCE))
					.m_130940_(ChatFormatting.LIGHT_PURPLE));
			}
		}
	}

	@Override
	public void appendServerData(CompoundTag data, BlockAccessor accessor) {
		BlockEntity blockEntity = accessor.getBlockEntity();
		if (blockEntity instanceof KineticPylonBlockEntity pylon) {
			data.m_128379_(IS_PYLON, true);
			data.m_128405_(RADIUS, pylon.effectRadius());
			data.m_128350_(ETERNA, pylon.eterna());
			data.m_128350_(ARCANA, pylon.arcana());
			data.m_128350_(QUANTA, pylon.quanta());
			data.m_128405_(ETERNA_SOURCES, pylon.eternaSources());
			data.m_128405_(ARCANA_SOURCES, pylon.arcanaSources());
			data.m_128405_(QUANTA_SOURCES, pylon.quantaSources());
			// The pylon reports percentages and these keys hold fractions, the same scale as the
			// bonus written by the machine branch and expected by formatPercent; for example 12.5
			// becomes 0.125 and is shown as "12.5%".
			data.m_128347_(ETERNA_BONUS, pylon.eternaBuffPercent() / 100.0);
			data.m_128347_(ARCANA_BONUS, pylon.arcanaBuffPercent() / 100.0);
			data.m_128347_(QUANTA_BONUS, pylon.quantaBuffPercent() / 100.0);
			// Returning here keeps a pylon from also getting machine-buff data.
			return;
		}

		// A KineticBlockEntity is used directly, a SteamEngineBlockEntity is queried through its
		// shaft, and any other block entity gives null.
		KineticBlockEntity kinetic = blockEntity instanceof KineticBlockEntity direct ? direct
			: blockEntity instanceof SteamEngineBlockEntity engine ? engine.getShaft() : null;
		// Stops on a null shaft or when m_58904_ on the machine is null, before
		// KineticPylonManager is queried.
		if (kinetic == null || kinetic.m_58904_() == null) {
			return;
		}

		// Eterna feeds the stress-reduction line and Arcana the capacity-increase line, matching
		// the wording in appendTooltip.
		Optional<KineticPylonManager.Source> stress = KineticPylonManager.sourceFor(kinetic,
			KineticPylonManager.Energy.ETERNA);
		Optional<KineticPylonManager.Source> capacity = KineticPylonManager.sourceFor(kinetic,
			KineticPylonManager.Energy.ARCANA);
		// With neither source found, nothing is written, so the tooltip adds no machine lines.
		if (stress.isEmpty() && capacity.isEmpty()) {
			return;
		}

		data.m_128379_(HAS_MACHINE_BUFF, true);
		stress.ifPresent(source -> {
			data.m_128347_(STRESS_BONUS, source.bonus());
			data.m_128359_(STRESS_SOURCE, formatPos(source.pos()));
		});
		capacity.ifPresent(source -> {
			data.m_128347_(CAPACITY_BONUS, source.bonus());
			data.m_128359_(CAPACITY_SOURCE, formatPos(source.pos()));
		});
	}

	@Override
	public ResourceLocation getUid() {
		return ApokineticsJadePlugin.KINETIC_PYLON;
	}

	/**
	 * A stat of zero or less reads "inactive". Otherwise, bonus 0.125, stat 3.456 and 2 sources
	 * give "12.5% buff (3.46 energy, 2 sources)".
	 */
	private static void addEnergyLine(ITooltip tooltip, String name, float stat, int sources, double bonus,
		ChatFormatting color) {
		String state = stat > 0.0F
			? formatPercent(bonus) + " buff (" + formatStat(stat) + " energy, " + sources + " sources)"
			: "inactive";
		tooltip.add(Component.m_237113_(name + ": " + state).m_130940_(color));
	}

	private static String formatPercent(double bonus) {
		// Rounds a fraction to two decimals of percent: 0.123456 * 10000 = 1234.56, rounded to
		// 1235, divided by 100.0 gives 12.35, shown as "12.35%".
		return Math.round(bonus * 10_000.0) / 100.0 + "%";
	}

	private static String formatStat(float stat) {
		// Rounds to two decimals, so 3.456 becomes 346 / 100.0 = 3.46; whole values keep one
		// decimal, so 2 prints as "2.0".
		return "" + Math.round(stat * 100.0) / 100.0;
	}

	private static String formatPos(BlockPos pos) {
		// Renders the source as bare comma-separated coordinates for the tooltip text.
		return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
	}
}
